/*
 * Ties the upload presenter to UploadView and adds no members of its own.
 */
package com.garveto.command.henan._activity._upload;

import com.wrq.library.base.IPresenter;

interface UploadPresenter extends IPresenter<UploadView> {

}
