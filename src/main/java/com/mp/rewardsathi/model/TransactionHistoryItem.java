package com.mp.rewardsathi.model;

/**
 * One transaction row. Icon is a drawable name; the message is shown as subtitle and the date as
 * timestamp.
 */
public class TransactionHistoryItem {
    private String id;
    private String icon;
    private String title;
    private String subtitle;
    private String timestamp;
    private String points;

    public TransactionHistoryItem(String id, String icon, String title, String subtitle, String timestamp, String points) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.points = points;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPoints() {
        return points;
    }
}
