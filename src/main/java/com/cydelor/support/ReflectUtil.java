/*
 * Reads, writes and calls members by name through reflection, making each one accessible first;
 * lookups use getDeclared*, so only members declared on cls itself are found, not inherited ones.
 */
package com.cydelor.support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object getField(Class<?> cls, Object object, String fieldName) throws Exception {
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    public static void setField(Class<?> cls, Object object, String fieldName, Object val) throws Exception {
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(object, val);
    }

    public static Object invokeMethod(Class<?> cls, Object object, String methodName,
                                      Object... args) throws Exception {
        // Parameter types are taken from the arguments' runtime classes, so each argument must be
        // non-null and must match exactly; an Integer argument does not match an int parameter.
        Class[] classes = null;
        if (args != null) {
            classes = new Class[args.length];
            for (int i = 0; i < classes.length; ++i) {
                classes[i] = args[i].getClass();
            }
        }

        Method method = cls.getDeclaredMethod(methodName, classes);
        method.setAccessible(true);
        return method.invoke(object, args);
    }
}
