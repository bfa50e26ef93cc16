package com.client.mycommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a screen shows a person: the texts and hints of its visible views. */
public class Screen {
    /** The controllers of the screens that the running case built, in the order built. */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    public static <T extends Activity> ActivityController<T> build(Class<T> screen) {
        return build(screen, null);
    }

    /** Builds a screen as Robolectric.buildActivity does; endAll ends it with the case. */
    public static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        built.add(controller);
        return controller;
    }

    /**
     * Ends the screens that the case built, the last built first, as leaving them would, and runs
     * what that posts. So none of them is laid out, heard or left showing a Snackbar in a later case.
     */
    public static void endAll() {
        for (int i = built.size() - 1; i >= 0; i--) {
            built.get(i).close();
        }
        built.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An 8x8 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGP4ULEAK2IYWhIA37aCAWO0n60AAAAASUVORK5CYII=";

    /** Writes a small PNG to the file, as a photo a person picks, and gives its path. */
    public static String picture(File file) throws IOException {
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        return file.getPath();
    }

    /** The view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
