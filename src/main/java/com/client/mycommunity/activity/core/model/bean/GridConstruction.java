/*
 * Read-only holder for a single neighborhood string parsed from JSON.
 */
package com.client.mycommunity.activity.core.model.bean;

@SuppressWarnings("unused")
public class GridConstruction {
    private String neighborhood;

    public String getNeighborhood() {
        return neighborhood;
    }
}
