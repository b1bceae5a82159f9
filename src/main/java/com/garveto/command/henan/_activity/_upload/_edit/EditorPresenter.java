/*
 * Ties the editor presenter to EditorView and adds no members of its own.
 */
package com.garveto.command.henan._activity._upload._edit;

import com.wrq.library.base.IPresenter;

interface EditorPresenter extends IPresenter<EditorView> {

}
