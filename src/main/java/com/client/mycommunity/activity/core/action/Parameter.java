/*
 * Describes a query as an id plus a map of named parameters.
 */
package com.client.mycommunity.activity.core.action;

import java.util.Map;

public interface Parameter {
    public int getId();
    public Map<String, Object> getParams();
}
