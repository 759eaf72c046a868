// Stand-in for the maker's closed reflection helper of the font-size library.
package com.baidu.swan.utils.fontsize;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * Reads the named field of obj, declared in its class or a superclass.
     */
    public static Object g(Object obj, String name) throws ReflectiveOperationException {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Calls the named one-argument method of obj whose parameter accepts arg.
     */
    public static Object m(Object obj, String name, Object arg) throws ReflectiveOperationException {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 1
                        && (arg == null || m.getParameterTypes()[0].isInstance(arg))) {
                    m.setAccessible(true);
                    return m.invoke(obj, arg);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
