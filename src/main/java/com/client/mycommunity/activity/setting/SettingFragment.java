/*
 * Builds the settings screen from R.xml.setting, shows the app version under the update-check
 * item, and reacts to taps. onCreate loads the preferences before bindCurrentVersionName runs,
 * since the lookup by key needs them present. Taps are matched by comparing the preference key
 * with string resources, and TextUtils.equals tolerates a null key.
 */
package com.client.mycommunity.activity.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.update.AppUpdate;

public class SettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
        bindCurrentVersionName();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        boolean handled = true;
        // The about item opens AboutActivity and stops there, returning true without calling the
        // superclass. The update item starts AppUpdate.checkoutUpdate and still falls through to
        // the superclass, as do all other keys.
        if (TextUtils.equals(getText(R.string.setting_key_about), preference.getKey())) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else {
            if (TextUtils.equals(getText(R.string.setting_key_check_update), preference.getKey())) {
                AppUpdate.checkoutUpdate(getActivity(), true);
            }
            handled = super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return handled;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * 绑定“检查更新”一项的 summary 为当前版本名称
     */
    private void bindCurrentVersionName() {
        Preference preference = getPreferenceManager().findPreference(getText(R.string.setting_key_check_update));
        if (preference != null) {
            try {
                // Asks the package manager about this app's own package, and String.format inserts
                // its versionName into the summary resource's format string. On
                // NameNotFoundException the stack trace is printed and the summary stays as the
                // XML left it.
                PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                String versionName = packageInfo.versionName;
                preference.setSummary(String.format(getText(R.string.setting_check_update_summary).toString(), versionName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
