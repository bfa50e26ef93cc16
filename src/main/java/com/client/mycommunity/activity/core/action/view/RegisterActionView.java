/*
 * Receives RegisterAction's results: the captcha outcome and the registration outcome with the
 * user and the examined flag. It also inherits the loading and prompt callbacks.
 */
package com.client.mycommunity.activity.core.action.view;

import com.client.mycommunity.activity.core.account.User;

public interface RegisterActionView extends PromptMessage, Loadable {
    public void onCaptchaFailure(CharSequence text);
    public void onCaptchaSuccess(CharSequence text);
    public void onRegisterFailure(CharSequence text);
    public void onRegisterSuccess(boolean examined, User user);
}
