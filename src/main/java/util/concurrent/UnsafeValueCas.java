/*
 * Compare-and-swaps the Object field at offset, retrying only while the field still equals
 * expected, so false means a different value was seen.
 */
package util.concurrent;

import sun.misc.Unsafe;

public abstract class UnsafeValueCas {
    public static boolean compareAndSetValue(Unsafe unsafe, FutureState abstractFuture, long offset, Object expected, Object update) {
        do {
            if (unsafe.compareAndSwapObject(abstractFuture, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(abstractFuture, offset) == expected);
        return false;
    }
}
