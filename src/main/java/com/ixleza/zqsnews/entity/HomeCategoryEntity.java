/*
 * Mutable holder for one grid entry; all four fields are strings that stay null until a setter
 * runs, and nothing here checks actionType against actionUrl.
 */
package com.ixleza.zqsnews.entity;

/**
 * One entry of the home category grid, filled by hand from title / iconUrl / actionType /
 * actionUrl.
 */
public class HomeCategoryEntity {

    private String title;
    private String iconUrl;
    /**
     * actionType is free text rather than an enum, so the code handling a tap must match its exact
     * spelling.
     */
    private String actionType;
    private String actionUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
