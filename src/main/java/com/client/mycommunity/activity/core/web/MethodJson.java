/*
 * Describes one reflective method call that page JavaScript sends to Java as JSON with the keys
 * obj, className, methodName, parameterTypes and parameters. genMethodJson writes, for a given
 * Java method, the text of a JavaScript string expression that builds this JSON when the page
 * calls the method, and WebViewCompat embeds that text in a prompt call. Gson turns the JSON back
 * into an instance whose getters WebChromeClientCompat.invoke uses for the lookup.
 */
package com.client.mycommunity.activity.core.web;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Method;
import java.util.List;

public class MethodJson {
    /**
     * Name under which the target object is registered; read from the JSON key obj.
     */
    private String obj;
    private String className;
    private String methodName;
    /**
     * Filled by Gson from an untyped JSON array, so numbers arrive as Double and strings as
     * String.
     */
    private List<Object> parameters;
    private List<String> parameterTypes;

    /**
     * Private because instances come only from Gson, which can still use this no-argument
     * constructor.
     */
    private MethodJson() {
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public List<Object> getParameters() {
        return parameters;
    }

    public List<String> getParameterTypes() {
        return parameterTypes;
    }

    public String getObjName() {
        return obj;
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON.
     */
    public static MethodJson genMethod(String json) {
        Gson gson = new Gson();
        MethodJson ret = null;
        try {
            ret = gson.fromJson(json, MethodJson.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The output is not plain JSON, because it is placed inside a double-quoted JavaScript string.
     * Every quote that belongs to the JSON is written as backslash-quote. Numeric parameters
     * become a bare closing quote, +argN+ and an opening quote, so the page's value is spliced in
     * raw. String parameters also get escaped quotes around that splice, so at run time foo(5,
     * "hi") sends parameters [5,"hi"].
     */
    public static String genMethodJson(String className, Method method, String objName) {

        StringBuilder buffer = new StringBuilder();

        // Parameter order fixes both the argN names and the order of parameterTypes, and these
        // must line up with the arg0..argN-1 names objToFunc declares.
        Class<?>[] paramsClass = method.getParameterTypes();

        int paramsLength = paramsClass.length;

        buffer
                .append("{")
                .append("\\\"obj\\\":\\\"")
                .append(objName)
                .append("\\\",");

        buffer
                .append("\\\"className\\\":\\\"")
                .append(className)
                .append("\\\",");

        buffer
                .append("\\\"methodName\\\":\\\"")
                .append(method.getName())
                .append("\\\",");

        buffer
                .append("\\\"parameterTypes\\\":")
                .append("[");

        for (int i = 0; i < paramsLength; i++) {
            Class<?> paramClass = paramsClass[i];

            buffer
                    .append("\\\"")
                    .append(paramClass.getName())
                    .append("\\\"");

            // Commas go only between entries, and a method without parameters gives an empty
            // array.
            if (i != paramsLength - 1) {
                buffer.append(",");
            }
        }

        buffer.append("],");

        buffer.append("\\\"parameters\\\":[");

        for (int i = 0; i < paramsLength; i++) {
            Class<?> paramClass = paramsClass[i];

            // Only these numeric primitives and String are accepted; boolean, char, byte and every
            // other object type reach the exception and stop generation.
            if (paramClass == int.class || paramClass == double.class || paramClass == float.class
                    || paramClass == long.class || paramClass == short.class) {
                buffer
                        .append("\"")
                        .append("+")
                        .append("arg")
                        .append(String.valueOf(i))
                        .append("+")
                        .append("\"");
            } else if (paramClass == String.class) {
                buffer
                        .append("\\\"")
                        .append("\"")
                        .append("+")
                        .append("arg")
                        .append(String.valueOf(i))
                        .append("+")
                        .append("\"")
                        .append("\\\"");
            } else {
                throw new IllegalArgumentException("method must is String,int,float,double,long,short");
            }

            if (i != paramsLength - 1) {
                buffer.append(",");
            }
        }

        buffer.append("]");

        buffer.append("}");

        return buffer.toString();
    }

    /**
     * Plain mutable pair of strings.
     */
    static class KeyValue {
        private String key;
        private String value;


        public KeyValue(String key, String value) {
            this.setKey(key);
            this.setValue(value);
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
