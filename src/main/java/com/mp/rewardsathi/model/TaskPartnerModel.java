package com.mp.rewardsathi.model;

/**
 * A task partner. Image is a drawable resource id and base_color a colour resource id.
 */
public class TaskPartnerModel {
    private int image;
    private String title;
    private String subTitle;
    private int base_color;

    public TaskPartnerModel(int image, String title, String subTitle, int base_color) {
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
        this.base_color = base_color;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getBase_color() {
        return base_color;
    }
}
