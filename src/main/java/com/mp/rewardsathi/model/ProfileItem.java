package com.mp.rewardsathi.model;

/**
 * A profile menu row: title and drawable resource id.
 */
public class ProfileItem {
    private String title;
    private int iconResourceId;

    public ProfileItem(String title, int iconResourceId) {
        this.title = title;
        this.iconResourceId = iconResourceId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }
}
