package com.mp.rewardsathi.model;

/**
 * A country row: display name, dialling or ISO code, and a flag image URL.
 */
public class Country {
    private String name;
    private String code;
    private String flag;

    public Country(String name, String code, String flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getFlag() {
        return flag;
    }
}
