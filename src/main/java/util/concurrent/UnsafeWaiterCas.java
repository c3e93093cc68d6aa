/*
 * The same retrying compare-and-swap as UnsafeValueCas, but for a Waiter field. False is returned
 * only once the field no longer holds expected.
 */
package util.concurrent;

import sun.misc.Unsafe;

public abstract class UnsafeWaiterCas {
    public static boolean compareAndSetWaiter(Unsafe unsafe, FutureState abstractFuture, long offset, Waiter expected, Waiter update) {
        do {
            if (unsafe.compareAndSwapObject(abstractFuture, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(abstractFuture, offset) == expected);
        return false;
    }
}
