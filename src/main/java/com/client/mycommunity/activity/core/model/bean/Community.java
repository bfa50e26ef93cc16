package com.client.mycommunity.activity.core.model.bean;

/**
 * Sub-community parsed by Gson; only its name is shown.
 */
public class Community {
    private String name;

    public String getName() {
        return name;
    }
}
