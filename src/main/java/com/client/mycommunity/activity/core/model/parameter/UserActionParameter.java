/*
 * A Parameter that also gives a user action, restricted to UserActionEnum values, plus a page
 * number and a page size.
 */
package com.client.mycommunity.activity.core.model.parameter;

import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.UserActionEnum;

public interface UserActionParameter extends Parameter{
    @UserActionEnum
    int getUserAction();
    int getPage();
    int getPageSize();

}
