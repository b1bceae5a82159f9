/*
 * Presenter contract for the profile screen, typed to MineView and adding no methods.
 */
package com.garveto.command.henan._activity._mine;

import com.wrq.library.base.IPresenter;

interface MineContract extends IPresenter<MineView> {

}
