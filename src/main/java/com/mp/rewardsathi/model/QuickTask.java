/*
 * Holds one quick task as values fixed at construction; the two int fields are resource ids, so
 * the view binding them must treat them as ids rather than raw colours or numbers.
 */
package com.mp.rewardsathi.model;

/**
 * A quick task from app data. Icon and background colour are resource ids; url is opened on Join.
 */
public class QuickTask {
    private int iconResId;
    private int icon_bg_color;
    private String title;
    private String subtitle;
    private String points;
    private String url;

    /**
     * Icon id comes before background colour id; both are ints, so swapping them compiles without
     * error.
     */
    public QuickTask(int iconResId, int icon_bg_color, String title, String subtitle, String points, String url) {
        this.iconResId = iconResId;
        this.icon_bg_color = icon_bg_color;
        this.title = title;
        this.subtitle = subtitle;
        this.points = points;
        this.url = url;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIcon_bg_color() {
        return icon_bg_color;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPoints() {
        return points;
    }

    public String getUrl() {
        return url;
    }
}
