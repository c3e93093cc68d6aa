/*
 * Finds the Unsafe instance by reflection. It scans Unsafe's declared fields, makes each one
 * accessible, reads its static value and returns the first that is an Unsafe; if none is, it
 * throws NoSuchFieldError. run lets AccessController.doPrivileged call this lookup.
 */
package util.concurrent;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFetcher implements PrivilegedExceptionAction<Object> {
    public static Unsafe getUnsafe() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }

    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }
}
