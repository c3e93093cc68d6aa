package app.home;

import java.util.concurrent.atomic.AtomicLong;

/**
 * File-level AtomicLong counter and lazy value.
 */
public abstract class IdGenerator {

    public static final q8.r_2 lazyProvider = new q8.r_2(new ag.b_2(26));
    /**
     * Starts at 0 and is shared by every caller in the process.
     */
    public static final AtomicLong idCounter = new AtomicLong();

}
