/*
 * Ties the modification presenter to ModificationView; it adds no methods of its own.
 */
package com.garveto.command.henan._activity._mine._modification;

import com.wrq.library.base.IPresenter;

public interface ModificationPresenter extends IPresenter<ModificationView> {
}
