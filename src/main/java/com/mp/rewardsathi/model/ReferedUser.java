package com.mp.rewardsathi.model;

/**
 * A referred user as a list row: earning as points, picture as icon, name as title and the
 * registration date as description.
 */
public class ReferedUser {
    private String points;
    private String icon;
    private String title;
    private String description;

    public ReferedUser(String points, String icon, String title, String description) {
        this.points = points;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public String getPoints() {
        return points;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
