package com.garveto.command.henan._widget._sidebar;

/**
 * Told which letter of the SideBar is touched.
 */
public interface SideBarListener {
    void onStrSelect(int index, String letter);
}
