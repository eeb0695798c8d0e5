/*
 * Holds one withdrawal history row as eight strings, stored exactly as passed to the constructor.
 * The getters return them unchanged, with no parsing or checks, so status and points stay text and
 * the reader decides what they mean. Only hasGiftCode derives a value.
 */
package com.mp.rewardsathi.model;

/**
 * One withdrawal row. Status is "0" failed, "1" pending or "2" success; points is display text.
 */
public class WithdrawalHistoryItem {
    private String id;
    private String icon;
    private String title;
    private String message;
    private String timestamp;
    private String status;
    private String points;
    private String giftCode;

    public WithdrawalHistoryItem(String id, String icon, String title, String message, String timestamp,
                                 String status, String points, String giftCode) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.timestamp = timestamp;
        this.status = status;
        this.points = points;
        this.giftCode = giftCode;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }

    public String getPoints() {
        return points;
    }

    public String getGiftCode() {
        return giftCode;
    }

    /**
     * True only when a non-empty gift code was sent.
     */
    public boolean hasGiftCode() {
        // The null check has to come first, because isEmpty on null would throw. So null and ""
        // both give false, and "X1" gives true.
        return giftCode != null && !giftCode.isEmpty();
    }
}
