package com.mp.rewardsathi.model;

/**
 * A payment method. Color is a resource reference such as "@color/primary".
 */
public class PaymentMethod {
    private String name;
    private int iconResourceId;
    private String color;

    public PaymentMethod(String name, int iconResourceId, String color) {
        this.name = name;
        this.iconResourceId = iconResourceId;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getColor() {
        return color;
    }
}
