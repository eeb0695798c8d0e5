package com.mp.rewardsathi.model;

/**
 * A carousel banner, shown either from a drawable resource or from an image URL.
 */
public class Banner {
    private int drawableResId;
    private String url;
    private boolean isDrawable;

    public Banner(int drawableResId) {
        this.drawableResId = drawableResId;
        this.isDrawable = true;
    }

    public Banner(String url) {
        this.url = url;
        this.isDrawable = false;
    }

    public boolean isDrawable() {
        return isDrawable;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getUrl() {
        return url;
    }
}
