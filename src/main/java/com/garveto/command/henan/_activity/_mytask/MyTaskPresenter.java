/*
 * Binds the my-task presenter to MyTaskView through IPresenter and adds no methods.
 */
package com.garveto.command.henan._activity._mytask;

import com.wrq.library.base.IPresenter;

interface MyTaskPresenter extends IPresenter<MyTaskView> {
}
