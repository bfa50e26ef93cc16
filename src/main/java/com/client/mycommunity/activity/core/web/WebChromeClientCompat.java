package com.client.mycommunity.activity.core.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebChromeClientCompat extends WebChromeClient {

    /**
     * Request code a result must carry for fileChoosed to accept it.
     */
    static final int REQUEST_OPEN_FILE = 0x60;

    protected Context context;
    /**
     * Raw type because it holds a ValueCallback<Uri[]> from onShowFileChooser or a
     * ValueCallback<Uri> from openFileChooser; fileChoosed picks the matching form by SDK level.
     */
    protected ValueCallback valueCallback;
    /**
     * Maps names to objects; WebViewCompat replaces this field with its own shared map when it
     * installs this client.
     */
    protected Map<String, Object> jsObjects;
    protected Gson gson;

    public WebChromeClientCompat(Context context) {
        jsObjects = new HashMap<>();
        gson = new Gson();

        this.context = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean isSend;
        String schemePrefix = "android://";
        // A prompt without the prefix returns false, so the WebView shows its normal prompt
        // dialog.
        if (message.startsWith(schemePrefix)) {
            isSend = true;
            Object res = null;
            try {
                String json = message.substring(schemePrefix.length());
                res = invoke(jsObjects, json);

                // The method's result goes back through toString as the value of prompt() in the
                // page; an unregistered object or a void method gives null.
                result.confirm(res == null ? null : res.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Any parsing or reflection error cancels the prompt, and prompt() then returns
                // null in the page.
                result.cancel();
            }
        } else {
            isSend = false;
        }

        return isSend;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        valueCallback = filePathCallback;

        if (webView.getContext() instanceof Activity) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Only the first accept type is used, and only if MimeTypeMap knows it;
            // accept="image/png" keeps that type, while ".pdf" or no accept type falls back to any
            // file.
            boolean validType = fileChooserParams.getAcceptTypes().length > 0 && MimeTypeMap.getSingleton().hasMimeType(fileChooserParams.getAcceptTypes()[0]);
            if (validType) {
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            } else {
                intent.setType("*/*");
            }
            ((Activity) webView.getContext()).startActivityForResult(intent, REQUEST_OPEN_FILE);
        }

        // true tells the WebView that this client owns filePathCallback and will answer it.
        return true;
    }

    /**
     * Not a WebChromeClient override; it matches the by-name callback older WebViews use for file
     * inputs. It relies on the constructor's context, so nothing opens unless that context is an
     * Activity.
     */
    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        valueCallback = uploadMsg;
        if (context instanceof Activity) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            if (!TextUtils.isEmpty(acceptType)) {
                intent.setType(acceptType);
            } else {
                intent.setType("*/*");
            }
            ((Activity) context).startActivityForResult(intent, REQUEST_OPEN_FILE);
        }
    }

    /**
     * Same as the three-argument form, without the capture hint.
     */
    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        valueCallback = uploadMsg;
        if (context instanceof Activity) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            if (!TextUtils.isEmpty(acceptType)) {
                intent.setType(acceptType);
            } else {
                intent.setType("*/*");
            }
            ((Activity) context).startActivityForResult(intent, REQUEST_OPEN_FILE);
        }
    }

    /**
     * Takes no type hint, so any file type is offered.
     */
    public final void openFileChooser(ValueCallback<Uri> uploadMsg) {
        valueCallback = uploadMsg;
        if (context instanceof Activity) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            ((Activity) context).startActivityForResult(intent, REQUEST_OPEN_FILE);
        }
    }

    /**
     * Parses the call description and looks up the named object; an unknown name returns null
     * without error. It resolves the class and each parameter type by name with Class.forName,
     * then finds the public method with exactly those types and calls it with the parsed parameter
     * values.
     */
    public Object invoke(Map<String, Object> objs, String methodJson) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        MethodJson target = gson.fromJson(methodJson, MethodJson.class);
        String objName = target.getObjName();
        if (!objs.containsKey(objName)) return null;

        Object obj = objs.get(objName);
        Class clz = Class.forName(target.getClassName());

        List<String> types = target.getParameterTypes();
        int length = types.size();
        // The type array grows by one for each parameter and keeps the order of parameterTypes, so
        // it matches the signature getMethod looks for.
        Class[] c = new Class[0];
        for (int i = 0; i < length; i++) {
            String type = types.get(i);
            Class cc = Class.forName(type);
            c = Arrays.copyOf(c, c.length + 1);
            c[c.length - 1] = cc;
        }

        Object ret = null;

        // only methods of the registered object's own class may be called
        if (clz != null && clz.isInstance(obj)) {
            // getMethod sees public methods, inherited ones included; a missing method throws
            // NoSuchMethodException, which onJsPrompt turns into a cancelled prompt.
            Method method = clz.getMethod(target.getMethodName(), c);
            ret = method.invoke(obj, target.getParameters().toArray());
        }

        return ret;
    }
}
