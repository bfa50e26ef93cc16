// Stand-in for the Baidu map SDK (stubs/): the vehicle of a transit step, by its title.
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
