package com.client.mycommunity.activity.core.model.bean;

/**
 * Grid parsed by Gson. Items are grouped by name (neighbourhood) and each one is a building tab.
 */
public class GridItem {
    private String id;
    private String name;
    private String building;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBuilding() {
        return building;
    }
}
