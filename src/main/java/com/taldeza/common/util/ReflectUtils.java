/*
 * Reflection helpers: one instantiates a generic type argument declared on an object's superclass,
 * and the other loads a class by name. Both return null rather than throwing for the exceptions
 * they catch.
 */
package com.taldeza.common.util;

import java.lang.reflect.ParameterizedType;

public class ReflectUtils {
    // 实例化对象父类的第index个泛型参数类型，失败时返回null
    public static <T> T newInstanceAt(Object o, int index) {
        Object result;
        try {
            // Works only when o's class directly extends a parameterised class. For class A
            // extends Base<Foo, Bar>, index 1 creates a new Bar through its public no-argument
            // constructor. A superclass without type arguments fails the cast and yields null,
            // while an out-of-range index throws ArrayIndexOutOfBoundsException, which is not
            // caught.
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            @SuppressWarnings("unchecked")
            Class<T> clazz = (Class<T>) type.getActualTypeArguments()[index];
            result = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            result = null;
        }
        @SuppressWarnings("unchecked")
        T t = (T) result;
        return t;
    }

    public static Class<?> forName(String valid) {
        Class<?> clazz;
        try {
            // Class.forName also runs the class's static initialisers the first time it is loaded.
            clazz = Class.forName(valid);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            clazz = null;
        }
        return clazz;
    }
}
