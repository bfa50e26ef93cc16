package com.client.mycommunity.activity.core.model.bean;

/**
 * A named phone number. Note that inside this package the name shadows java.lang.Number.
 */
public class Number {
    private String name;
    private String number;

    public Number(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
