/*
 * Thread factory whose threadKind picks the thread name: 0 gives "pacote-conta-io" and any other
 * value gives "handoff-io". Every thread it makes is a daemon, so these threads do not keep the
 * JVM running at exit.
 */
package com.zenvaria.tv.data.repository;

import java.util.concurrent.ThreadFactory;

public final class IoThreadFactory implements ThreadFactory {
    public final int threadKind;

    public IoThreadFactory(int threadKind) {
        this.threadKind = threadKind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.threadKind) {
            case 0:
                Thread thread = new Thread(runnable, "pacote-conta-io");
                thread.setDaemon(true);
                return thread;
            default:
                Thread thread2 = new Thread(runnable, "handoff-io");
                thread2.setDaemon(true);
                return thread2;
        }
    }
}
