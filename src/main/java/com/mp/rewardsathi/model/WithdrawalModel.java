package com.mp.rewardsathi.model;

/**
 * A withdrawal option. Type is "upi" or "play"; image_url is appended to the image base address.
 */
public class WithdrawalModel {
    private String id;
    private String type;
    private String image_url;
    private String points;
    private String amount;

    public WithdrawalModel(String id, String type, String image_url, String points, String amount) {
        this.id = id;
        this.type = type;
        this.image_url = image_url;
        this.points = points;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPoints() {
        return points;
    }
}
