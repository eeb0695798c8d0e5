/*
 * Holds one leaderboard row as text fields set once in the constructor, so no number parsing or
 * formatting happens here.
 */
package com.mp.rewardsathi.model;

/**
 * One leaderboard entry. Points and position are kept as text, ready to show.
 */
public class LeaderboardUser {
    private String id;
    private String name;
    private String imageUrl;
    private String points;
    private String position;

    /**
     * Arguments come in the order id, name, image URL, points, position; none is checked for null.
     */
    public LeaderboardUser(String id, String name, String imageUrl, String points, String position) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.points = points;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPoints() {
        return points;
    }

    public String getPosition() {
        return position;
    }
}
