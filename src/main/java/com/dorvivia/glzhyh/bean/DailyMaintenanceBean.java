/*
 * A serializable value holder for one function tile, so tiles can be carried in intents and
 * bundles.
 */
package com.dorvivia.glzhyh.bean;

import java.io.Serializable;

/**
 * One tile of the function pages: title is the privilege it stands for, showTitle the text shown,
 * iconImage a drawable id and noRead the badge count.
 */
public class DailyMaintenanceBean implements Serializable {

    private String title;
    private String showTitle;
    /**
     * A drawable resource id; it stays 0 when never set.
     */
    private int iconImage;
    /**
     * The badge count; it stays 0 until set.
     */
    private int noRead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public int getIconImage() {
        return iconImage;
    }

    public void setIconImage(int iconImage) {
        this.iconImage = iconImage;
    }

    public int getNoRead() {
        return noRead;
    }

    public void setNoRead(int noRead) {
        this.noRead = noRead;
    }
}
