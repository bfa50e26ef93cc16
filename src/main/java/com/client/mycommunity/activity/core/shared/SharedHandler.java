/*
 * Serves every call on a proxy built by Shared. On the first call to a method, invoke builds a
 * MethodAction that reads its annotations once (action, key, value type and, for GET, the default)
 * and caches it by Method. A GET reads the typed value from SharedPreferences, falling back to
 * that default. A PUT writes its single argument through an Editor, committing synchronously when
 * the method returns primitive boolean and applying asynchronously otherwise.
 */
package com.client.mycommunity.activity.core.shared;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultBoolean;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultFloat;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultInt;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultLong;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultString;
import com.client.mycommunity.activity.core.shared.annotation.SharedDefaultStringSet;
import com.client.mycommunity.activity.core.shared.annotation.SharedGet;
import com.client.mycommunity.activity.core.shared.annotation.SharedPut;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SharedHandler implements InvocationHandler{

    private SharedPreferences sharedPreferences;
    /**
     * Filled lazily by invoke, one entry per interface method called through this handler.
     */
    private Map<Method, MethodAction> cache = new HashMap<>();

    public SharedHandler(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * The string-set calls were added to SharedPreferences in API level 11 (Honeycomb), which this
     * annotation covers.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        MethodAction methodAction = null;
        if(cache.containsKey(method)){
            methodAction = cache.get(method);
        }else{
            methodAction = new MethodAction(method);
            cache.put(method, methodAction);
        }

        if("GET".equals(methodAction.action)){
            switch (methodAction.type){
                case MethodAction.INT:
                    return sharedPreferences.getInt(methodAction.key, methodAction.dInt);
                case MethodAction.STRING:
                    return sharedPreferences.getString(methodAction.key, methodAction.dString);
                case MethodAction.FLOAT:
                    return sharedPreferences.getFloat(methodAction.key, methodAction.dFloat);
                case MethodAction.BOOLEAN:
                    return sharedPreferences.getBoolean(methodAction.key, methodAction.dBoolean);
                case MethodAction.STRINGSET:
                    return sharedPreferences.getStringSet(methodAction.key, methodAction.dStringSet);
                case MethodAction.LONG:
                    return sharedPreferences.getLong(methodAction.key, methodAction.dLong);
            }

        }else if("PUT".equals(methodAction.action)){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            switch (methodAction.type){
                case MethodAction.INT:
                    // Proxy arguments arrive boxed, so (int) args[0] unboxes an Integer;
                    // MethodAction picked this case from the parameter's declared type.
                    editor.putInt(methodAction.key, (int) args[0]);
                    break;
                case MethodAction.STRING:
                    editor.putString(methodAction.key, (String) args[0]);
                    break;
                case MethodAction.FLOAT:
                    editor.putFloat(methodAction.key, (float) args[0]);
                    break;
                case MethodAction.BOOLEAN:
                    editor.putBoolean(methodAction.key, (boolean) args[0]);
                    break;
                case MethodAction.STRINGSET:
                    // The String[] argument is copied into a new HashSet, so duplicates collapse:
                    // {"a", "a", "b"} is stored as {"a", "b"}.
                    editor.putStringSet(methodAction.key, new HashSet<String>(Arrays.asList((String[]) args[0])));
                    break;
                case MethodAction.LONG:
                    editor.putLong(methodAction.key, (long) args[0]);
                    break;
            }

            // A boolean return type means the caller wants the synchronous commit result
            boolean isSync = false;
            // Only primitive boolean triggers commit; a Boolean or void return goes through apply,
            // and the proxy call returns null.
            Type type = method.getReturnType();
            if(type == boolean.class){
                isSync = true;
                return editor.commit();
            }

            if(!isSync){
                editor.apply();
            }
        }else{
            // Reached only when MethodAction found neither annotation, which Shared.create rules
            // out for the proxies it builds.
            throw new IllegalArgumentException();
        }

        return null;
    }

    class MethodAction{
        static final int INT = 1;
        static final int STRING = 2;
        static final int FLOAT = 3;
        static final int BOOLEAN = 4;
        static final int STRINGSET = 5;
        static final int LONG = 6;

        /**
         * Stays 0 when the return or parameter type matches none of the six; no switch case
         * handles 0, so invoke returns null.
         */
        int type;
        String key;
        String action;

        int dInt;
        String dString;
        float dFloat;
        long dLong;
        Set<String> dStringSet;
        boolean dBoolean;

        public MethodAction(Method method) {
            //GET
            SharedGet sharedGet = method.getAnnotation(SharedGet.class);
            if(sharedGet != null){
                Type returnType = method.getReturnType();
                action = "GET";
                key = sharedGet.value();
                // Set.class matches the raw return type, so any Set return is treated as a string
                // set.
                if(returnType == Set.class){
                    SharedDefaultStringSet sharedDefaultStringSet = method.getAnnotation(SharedDefaultStringSet.class);
                    type = STRINGSET;
                    dStringSet = new HashSet<>();
                    // The default values are copied into a fresh HashSet, so an annotation with no
                    // values gives an empty set rather than null.
                    dStringSet.addAll(Arrays.asList(sharedDefaultStringSet.value()));
                }else if(returnType == boolean.class){
                    SharedDefaultBoolean sharedDefaultBoolean = method.getAnnotation(SharedDefaultBoolean.class);
                    type = BOOLEAN;
                    dBoolean = sharedDefaultBoolean.value();
                }else if(returnType == float.class){
                    SharedDefaultFloat sharedDefaultFloat = method.getAnnotation(SharedDefaultFloat.class);
                    type = FLOAT;
                    dFloat = sharedDefaultFloat.value();
                }else if(returnType == long.class){
                    SharedDefaultLong sharedDefaultLong = method.getAnnotation(SharedDefaultLong.class);
                    type = LONG;
                    dLong = sharedDefaultLong.value();
                }else if(returnType == int.class){
                    SharedDefaultInt sharedDefaultInt = method.getAnnotation(SharedDefaultInt.class);
                    type = INT;
                    dInt = sharedDefaultInt.value();
                }else if(returnType == String.class){
                    SharedDefaultString sharedDefaultString = method.getAnnotation(SharedDefaultString.class);
                    type = STRING;
                    dString = sharedDefaultString.value();
                }
            }

            //PUT
            SharedPut sharedPut = method.getAnnotation(SharedPut.class);
            // With both annotations present, this block runs second and overwrites action and key,
            // in line with getAction in Shared.
            if(sharedPut != null){
                Class<?>[] paramters = method.getParameterTypes();

                action = "PUT";
                key = sharedPut.value();

                // Puts take a string set as String[] rather than Set; invoke converts the array.
                if(paramters[0] == String[].class){
                    type = STRINGSET;
                }else if(paramters[0] == boolean.class){
                    type = BOOLEAN;
                }else if(paramters[0] == float.class){
                    type = FLOAT;
                }else if(paramters[0] == int.class){
                    type = INT;
                }else if(paramters[0] == String.class){
                    type = STRING;
                }else if(paramters[0] == long.class){
                    type = LONG;
                }
            }
        }
    }
}
