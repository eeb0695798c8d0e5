/*
 * Holds one referral reward tier; every field except progress is fixed at construction, and
 * whether image is read as a drawable name or a URL depends on isDrawable.
 */
package com.mp.rewardsathi.model;

/**
 * A referral reward tier. Image is a drawable name when isDrawable, else a URL. Progress (0-100)
 * is filled in later by the adapter.
 */
public class Reward {
    private String id;
    private int points;
    private int required_refer;
    private String image;
    private boolean isDrawable;
    private String title;
    private String subtitle;
    /**
     * volatile makes a progress value set on one thread visible to reads on any other.
     */
    private volatile int progress;

    public Reward(String id, int points, int required_refer, String image, boolean isDrawable, String title, String subtitle) {
        this.id = id;
        this.points = points;
        this.required_refer = required_refer;
        this.image = image;
        this.isDrawable = isDrawable;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getRequired_refer() {
        return required_refer;
    }

    public String getImage() {
        return image;
    }

    public boolean isDrawable() {
        return isDrawable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stores the value as given; nothing here limits it to the 0-100 range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
