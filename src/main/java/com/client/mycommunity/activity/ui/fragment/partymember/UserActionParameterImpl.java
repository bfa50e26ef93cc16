/*
 * A fixed value holder for one list request: the user action (such as refresh), the page and the
 * page size. getId always returns 0 and getParams returns null, so code that reads these values
 * gets nothing specific to the request.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import com.client.mycommunity.activity.core.model.UserActionEnum;
import com.client.mycommunity.activity.core.model.parameter.UserActionParameter;

import java.util.Map;

public class UserActionParameterImpl implements UserActionParameter {
    @UserActionEnum
    private int action;
    private int page;
    private int size;

    public UserActionParameterImpl(@UserActionEnum int action, int page, int size) {
        this.action = action;
        this.page = page;
        this.size = size;
    }

    @Override
    public int getUserAction() {
        return action;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        return size;
    }

    @Override
    public int getId() {
        // Always 0: this parameter carries no item id.
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null rather than an empty map, so callers must check before iterating.
        return null;
    }
}
