/*
 * Compare-and-swaps a Listener field at the given offset. A failed swap is retried while the field
 * still holds expected, so false means another value was seen.
 */
package util.concurrent;

import sun.misc.Unsafe;

public abstract class UnsafeListenerCas {
    public static boolean compareAndSetListener(Unsafe unsafe, FutureState abstractFuture, long offset, Listener expected, Listener update) {
        do {
            if (unsafe.compareAndSwapObject(abstractFuture, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(abstractFuture, offset) == expected);
        return false;
    }
}
