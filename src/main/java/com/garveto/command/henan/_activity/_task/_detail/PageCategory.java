package com.garveto.command.henan._activity._task._detail;

/**
 * One tab of the task detail pages.
 */
public class PageCategory {

    private String pageName;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
