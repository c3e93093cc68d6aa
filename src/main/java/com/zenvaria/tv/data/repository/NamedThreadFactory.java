/*
 * Builds threads named from a prefix chosen by kind plus a counter value, and marks each one
 * daemon so none of them keeps the JVM running on its own.
 */
package com.zenvaria.tv.data.repository;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates daemon threads; {@code kind} picks the name prefix and the shared
 * counter numbers them.
 */
public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;
    /**
     * Can be shared by several factories; incrementAndGet keeps numbers unique across them, so a
     * counter starting at 0 yields suffixes 1, 2, 3.
     */
    public final AtomicInteger counter;

    public NamedThreadFactory(AtomicInteger counter, int kind) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Kinds 0, 1 and 2 each have their own prefix; every other value, negatives included,
        // takes the default prefix.
        switch (kind) {
            case 0:
                {
                    Thread t = new Thread(r, "tv-io-" + counter.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            case 1:
                {
                    Thread t = new Thread(r, "dns-doh-" + counter.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            case 2:
                {
                    Thread t = new Thread(r, "dns-corrida-" + counter.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            default:
                {
                    Thread t = new Thread(r, "dns-resgate-" + counter.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
        }
    }
}
