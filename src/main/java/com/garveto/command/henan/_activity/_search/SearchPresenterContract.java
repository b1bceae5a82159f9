/*
 * Presenter contract for the search screen, adding nothing to IPresenter.
 */
package com.garveto.command.henan._activity._search;

import com.wrq.library.base.IPresenter;

interface SearchPresenterContract extends IPresenter<SearchView> {

}
