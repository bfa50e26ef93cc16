/*
 * Carries a user action, a page number and a page size for a list request; callers read them
 * through getters, since getParams returns null.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.UserActionEnum;

import java.util.Map;

public class BouleuterionListParameter implements Parameter{
    /**
     * Class identity hash used as the id; it is fixed within one process but is not guaranteed the
     * same across runs.
     */
    public static final int ID = BouleuterionListParameter.class.hashCode();
    private int page;
    private int userActon;
    private int size;
    @Override
    public int getId() {
        return ID;
    }

    public BouleuterionListParameter(@UserActionEnum int userActon, int page, int size) {
        this.page = page;
        this.userActon = userActon;
        this.size = size;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getUserActon() {
        return userActon;
    }
}
