/*
 * Reads Android system properties by looking up android.os.SystemProperties.get(String) once, when
 * the singleton is built, and keeping that Method in a static field. getProperty returns a trimmed
 * value, or an empty string when the name is null, the method was not found, or the call returns
 * null or throws, so callers never get null.
 */
package com.melnetor.gallery.util.cutout;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    private static final String TAG = "e";

    private static SystemPropertyReader instance;
    private static Method getMethod;

    private SystemPropertyReader() {
        getMethod = lookupGetMethod(loadClass2("android.os.SystemProperties"));
    }

    /**
     * Tries Class.forName first and falls back to the system class loader. If both fail it returns
     * null, which leaves getMethod null.
     */
    private Class loadClass2(String namae) {
        try {
            return Class.forName(namae);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
            try {
                return ClassLoader.getSystemClassLoader().loadClass(namae);
            } catch (ClassNotFoundException ex) {
                Log.e(TAG, ex.getMessage());
                return null;
            }
        }
    }

    public static SystemPropertyReader getInstance() {
        if(instance==null){
            synchronized (SystemPropertyReader.class){
                if(instance==null){
                    instance=new SystemPropertyReader();
                }
            }
        }
        return instance;
    }

    private Method lookupGetMethod(final Class systemClass) {

        Method method = null;
        if (null != systemClass) {
            try {
                method = systemClass.getMethod("get", String.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return method;
    }

    public final String getProperty(final String name) {
        String prop = "";

        if(name==null){
            return prop;
        }

        try {
            // A null receiver works because get is a static method.
            if (null != getMethod)
                prop = (String) getMethod.invoke(null, name);

            if (null != prop) {
                prop = prop.trim();
            } else {
                prop = "";
            }
        } catch (Exception ex) {
            prop = "";
        }
        return prop;
    }
}
