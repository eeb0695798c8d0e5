package com.mp.rewardsathi.model;

/**
 * A task partner: the same card data as a featured partner.
 */
public class TaskPartnerModel extends FeaturePartnerModel {

    public TaskPartnerModel(int image, String title, String subTitle, int base_color) {
        super(image, title, subTitle, base_color);
    }
}
