/*
 * Shares one AtomicLong counter, starting at 0, across the whole process.
 */
package app.livetv;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdSequence {
    public static final AtomicLong nextId = new AtomicLong(0L);
}
