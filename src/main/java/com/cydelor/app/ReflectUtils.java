/*
 * Reads, writes and calls members by name through reflection, using setAccessible so private
 * members work too. The lookups use getDeclaredField and getDeclaredMethod, which search only
 * members declared on clazz itself, not inherited ones.
 */
package com.cydelor.app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtils {
	public static Object getField(Class<?> clazz, Object instance, String fieldName) throws Exception {
		Field field = clazz.getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(instance);
	}
	
	public static Object invokeMethod(Class<?> clazz, Object instance, String methodName, Object... args) throws Exception {
		Class<?>[] argTypes = null;
		if (args != null) {
			argTypes = new Class<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				// Parameter types come from the arguments' runtime classes, so they must match the
				// declaration exactly; an int parameter is looked up as Integer. A null argument
				// fails here.
				argTypes[i] = args[i].getClass();
			}
		}
		Method method = clazz.getDeclaredMethod(methodName, argTypes);
		method.setAccessible(true);
		return method.invoke(instance, args);
	}
	
	public static void setField(Class<?> clazz, Object instance, String fieldName, Object value) throws Exception {
		Field field = clazz.getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(instance, value);
	}
}
