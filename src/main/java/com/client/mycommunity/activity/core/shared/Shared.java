/*
 * Builds a SharedPreferences-backed implementation of an annotated interface. create checks the
 * interface in order (non-null, an interface, no super-interfaces, every public method marked GET
 * or PUT with a valid signature), then opens the preferences file named by @SharedConfig. It wraps
 * that file in a dynamic proxy whose SharedHandler serves each call. All checks run before any
 * preferences file is opened, so a malformed interface fails at creation rather than at its first
 * call.
 */
package com.client.mycommunity.activity.core.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.client.mycommunity.activity.core.shared.annotation.SharedConfig;
import com.client.mycommunity.activity.core.shared.annotation.SharedGet;
import com.client.mycommunity.activity.core.shared.annotation.SharedPut;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public class Shared {

    private Shared(){}

    /**
     * 创建一个获取SharedPreferences
     */
    private static SharedPreferences createSharedPreferences(Context context, Class<?> sharedInterface) {
        // The annotation is read from the interface itself; without it there is no file name or
        // mode, so creation stops here.
        SharedConfig sharedConfig = sharedInterface.getAnnotation(SharedConfig.class);
        if(sharedConfig == null){
            throw new IllegalArgumentException("must add a @SharedConfig on the interface");
        }

        String name = sharedConfig.name();
        int mode = sharedConfig.mode();
        // The annotation's mode is handed to getSharedPreferences as is, with no check of its own.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, mode);
        return sharedPreferences;
    }

    /**
     * create a objects on the <code>sharedInterface</code>
     */
    public static <T> T create(Context context, final Class<T> sharedInterface) {
        checkNotNull(sharedInterface, "sharedInterface");
        validateInterface(sharedInterface);
        validateSuper(sharedInterface);

        Method[] ms = sharedInterface.getMethods();
        // Each method is checked up front: getAction rejects a method with neither annotation, and
        // validateMethodFormat checks its parameters and, for PUT, its return type.
        for(int i = 0; i < ms.length; i++){
            String action = getAction(ms[i]);
            validateMethodFormat(ms[i], action);
        }

        SharedPreferences sharedPreferences = createSharedPreferences(context, sharedInterface);

        return newProxyInstance(sharedInterface, sharedPreferences);
    }

    private static <T> T newProxyInstance(Class<T> sharedInterface, SharedPreferences sharedPreferences) {
        // The proxy implements only sharedInterface, and one SharedHandler holding this
        // preferences instance serves all of its calls.
        Object obj = Proxy.newProxyInstance(sharedInterface.getClassLoader(),
                new Class<?>[] { sharedInterface },
                new SharedHandler(sharedPreferences));

        if (obj instanceof AssertionError) {
            AssertionError error = (AssertionError) obj;
            UnsupportedOperationException exception = new UnsupportedOperationException(
                    "When creating an agent, an exception occurs => " + error.getMessage());
            throw exception;
        }

        try {
            return sharedInterface.cast(obj);
        } catch (ClassCastException exception) {
            throw new ClassCastException("Interface cannot be converted to " + sharedInterface.getName());
        }
    }

    private static void validateInterface(Class<?> sharedInterface) {
        if (!sharedInterface.isInterface()) {
            throw new IllegalArgumentException("sharedInterface must is interface");
        }
    }

    private static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message + " must not null!");
        }
    }

    private static String getKey(Method method) {
        String key = null;
        SharedGet sharedGet = method.getAnnotation(SharedGet.class);
        if (sharedGet != null) {
            key = sharedGet.value();
        }
        SharedPut sharedPut = method.getAnnotation(SharedPut.class);
        if (sharedPut != null) {
            key = sharedPut.value();
        }

        if(key == null){
            throw new IllegalArgumentException("Method must be marked with SharedGet or SharedPut");
        }

        if("".equals(key)){
            throw new IllegalArgumentException("Method Mark must not be empty");
        }
        return key;
    }

    /**
     * Returns "GET" or "PUT"; a method carrying both annotations is treated as PUT, since that
     * check runs second.
     */
    private static String getAction(Method method) {
        String action = null;

        SharedGet sharedGet = method.getAnnotation(SharedGet.class);
        if (sharedGet != null) {
            action = "GET";
        }

        SharedPut sharedPut = method.getAnnotation(SharedPut.class);
        if (sharedPut != null) {
            action = "PUT";
        }
        if(action == null){
            throw new IllegalArgumentException("Method must be marked with SharedGet or SharedPut");
        }
        return action;
    }

    /**
     * GET methods must take no parameters; PUT methods must take exactly one and return void,
     * Void, boolean or Boolean. GET return types are matched later, in SharedHandler.
     */
    private static void validateMethodFormat(Method method, String action) {
        Type returnType = method.getReturnType();
        Type[] paramterTypes = method.getParameterTypes();
        if ("GET".equals(action)) {
            if(paramterTypes.length > 0){
                throw new IllegalArgumentException("GET method must empty param");
            }

        } else if("PUT".equals(action)){

            if(!(returnType == void.class || returnType == Void.class
                    || returnType == boolean.class || returnType == Boolean.class)){
                throw new IllegalArgumentException("Put method can only return boolean or void");
            }

            if(paramterTypes.length != 1){
                throw new IllegalArgumentException("GET method must a param");
            }

        } else {
            throw new IllegalArgumentException("Action must is GET or PUT");
        }
    }

    /**
     * getGenericInterfaces lists the direct super-interfaces, so any extends clause on the
     * interface is refused.
     */
    private static void validateSuper(Class<?> sharedInterface) {
        if(sharedInterface.getGenericInterfaces().length > 0){
            throw new IllegalArgumentException("Interface cannot be inherited");
        }
    }
}
