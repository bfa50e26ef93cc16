package com.client.mycommunity.activity.core.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewCompat {

    protected Context context;
    protected WebView mWebView;
    protected WebChromeClientCompat webChromeClient;
    protected WebViewClientCompat webViewClient;

    /**
     * Scripts generated on devices below API 17; the view client holds this same list.
     */
    private List<String> javascriptInterfaceStrs = new ArrayList<>();
    /**
     * Maps names to objects for WebChromeClientCompat.invoke; filled only below API 17.
     */
    private Map<String, Object> jsObjects = new HashMap<>();

    public WebViewCompat(@NonNull Context context, @NonNull WebView webView) {
        this.context = context;
        this.mWebView = webView;
        setWebChromeClient(new WebChromeClientCompat(context));
        setWebViewClient(new WebViewClientCompat());
    }

    /**
     * Re-links the shared map, so objects added earlier stay callable through a replacement
     * client.
     */
    public void setWebChromeClient(@NonNull WebChromeClientCompat webChromeClient) {
        this.webChromeClient = webChromeClient;
        this.webChromeClient.jsObjects = jsObjects;
        mWebView.setWebChromeClient(webChromeClient);
    }

    public void setWebViewClient(@NonNull WebViewClientCompat webViewClient) {
        this.webViewClient = webViewClient;
        this.webViewClient.javascriptInterfaceStrs = javascriptInterfaceStrs;
        mWebView.setWebViewClient(webViewClient);
    }

    public void addJavascriptInterface(WebView webView, Object object, String name) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(object, name);
        } else {
            String js = injectJsInterface(object, name);
            javascriptInterfaceStrs.add(js);
            jsObjects.put(name, object);
        }
    }

    public WebSettings getSettings() {
        return mWebView.getSettings();
    }

    public void fileChoosed(int requestCode, int resultCode, Intent data) {
        // Only results tagged REQUEST_OPEN_FILE are handled; a RESULT_OK with null data matches
        // neither branch, and the callback is not called.
        if (resultCode == Activity.RESULT_OK && requestCode == WebChromeClientCompat.REQUEST_OPEN_FILE && data != null) {
            // Lollipop and above expect an array, matching the Uri[] callback stored by
            // onShowFileChooser; older levels expect the single Uri stored by openFileChooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri[] results = null;
                Uri result = data.getData();
                results = new Uri[]{result};
                if (webChromeClient != null && webChromeClient.valueCallback != null) {
                    webChromeClient.valueCallback.onReceiveValue(results);
                }
            } else {

                Uri result = data.getData();

                if (webChromeClient != null && webChromeClient.valueCallback != null) {
                    webChromeClient.valueCallback.onReceiveValue(result);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == WebChromeClientCompat.REQUEST_OPEN_FILE) {
            if (webChromeClient != null && webChromeClient.valueCallback != null) {
                // Passing null tells the page that no file was picked.
                webChromeClient.valueCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * Builds a javascript: URL that defines window.<name> only once; if the page already has that
     * property, it logs to the console and leaves it alone.
     */
    private static String injectJsInterface(Object object, String name) {
        return "javascript:(function(){" +
                "if(typeof(" + "window." + name + ")!='undefined') {" +
                "console.log('" + "window." + name + " is exist!!');" +
                "}else{" +
                "window." + name + " = {" +
                objToFunc(object, name) +
                "};" +
                "}" +
                "})();";
    }

    private static String objToFunc(@NonNull Object object, String objName) {
        StringBuffer sb = new StringBuffer();
        Class clz = object.getClass();
        // getMethods includes inherited public methods, which is why Object's methods are filtered
        // out by name.
        Method[] methods = clz.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (!(("equals".equals(method.getName())) ||
                    ("getClass".equals(method.getName())) ||
                    ("hashCode".equals(method.getName())) ||
                    ("notify".equals(method.getName())) ||
                    ("notifyAll".equals(method.getName())) ||
                    ("toString".equals(method.getName())) ||
                    ("wait".equals(method.getName())))) {
                sb.append(method.getName()).append(":").append("function").append("(");
                Class<?>[] parameterTypes = method.getParameterTypes();
                int length = parameterTypes.length;
                for (int j = 0; j < length; j++) {
                    sb.append("arg").append(String.valueOf(j)).append(",");

                    // Drops the comma after the last argument name, so two parameters give
                    // arg0,arg1.
                    if (j == length - 1) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
                sb.append("){");

                sb.append("return prompt(\"android://");

                // The escaped JSON sits inside this double-quoted prompt string, and its unescaped
                // quotes break out of it to splice in arg0, arg1 and so on at call time.
                sb.append(MethodJson.genMethodJson(clz.getName(), method, objName));

                sb.append("\")");
                sb.append("},");
            }
        }
        return sb.toString();
    }
}
