/*
 * Named group of GridItems. neatenGridGroup builds these groups from a flat list by grouping items
 * that share the same name.
 */
package com.client.mycommunity.activity.core.model.bean;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridGroup {
    private String name;
    private List<GridItem> gridItemGroup;

    public GridGroup(String name, List<GridItem> gridItemGroup) {
        this.name = name;
        this.gridItemGroup = gridItemGroup;
    }

    public String getName() {
        return name;
    }

    public List<GridItem> getGridItemGroup() {
        return gridItemGroup;
    }

    /**
     * Buckets items by getName(); within each bucket the items keep their input order. For input
     * names A, B, A the result has group A with the first and third items and group B with the
     * second. Groups follow ArrayMap key order, not first appearance. A null input gives an empty
     * list.
     */
    public static List<GridGroup> neatenGridGroup(List<GridItem> gridItemGroup) {
        List<GridGroup> resultList;
        if (gridItemGroup == null) resultList = new ArrayList<>();
        else {
            Map<String, List<GridItem>> map = new ArrayMap<>();
            resultList = new ArrayList<>();
            for (int i = 0; i < gridItemGroup.size(); i++) {
                GridItem gridItem = gridItemGroup.get(i);
                String gridName = gridItem.getName();
                if (!map.containsKey(gridName)) {
                    List<GridItem> tempGridItemList = new ArrayList<>();
                    tempGridItemList.add(gridItem);
                    map.put(gridName, tempGridItemList);
                } else {
                    List<GridItem> tempGridItemList = map.get(gridName);
                    tempGridItemList.add(gridItem);
                }
            }
            Set<String> keySet = map.keySet();
            Iterator<String> keyIterator = keySet.iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                @SuppressWarnings("UnnecessaryLocalVariable") List value = map.get(key);
                //noinspection unchecked
                GridGroup gridGroup = new GridGroup(key, value == null ? new ArrayList() : value);
                resultList.add(gridGroup);
            }
        }
        return resultList;
    }
}
