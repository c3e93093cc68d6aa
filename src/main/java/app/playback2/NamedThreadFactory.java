/*
 * Creates named threads whose setup is chosen by the kind given to the constructor. Every kind
 * except 7 produces a daemon thread, so those threads do not keep the JVM from exiting, while kind
 * 7 produces an ordinary thread. Kinds 2 and 3 wrap the task in PriorityRunnable with 0 and 1, and
 * kind 4 runs at priority 1, the lowest Java allows.
 */
package app.playback2;

import app.thumbnail.PriorityRunnable;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                Thread thread = new Thread(runnable, "player-volume");
                thread.setDaemon(true);
                return thread;
            }
            case 1: {
                Thread thread = new Thread(runnable, "repetidor-transmissao");
                thread.setDaemon(true);
                return thread;
            }
            case 2: {
                // The thread runs the wrapper, not the task itself.
                Thread thread = new Thread(new PriorityRunnable(runnable, 0), "seek-thumb-decoder");
                thread.setDaemon(true);
                return thread;
            }
            case 3: {
                Thread thread = new Thread(new PriorityRunnable(runnable, 1), "tv-grade-enrich");
                thread.setDaemon(true);
                return thread;
            }
            case 4: {
                Thread thread = new Thread(runnable, "live-tv-health");
                thread.setDaemon(true);
                thread.setPriority(1);
                return thread;
            }
            case 5: {
                Thread thread = new Thread(runnable, "dns-medicao");
                thread.setDaemon(true);
                return thread;
            }
            case 6: {
                Thread thread = new Thread(runnable, "fecha-resposta");
                thread.setDaemon(true);
                return thread;
            }
            case 7:
                return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
            // Reached by 8 and by any other unlisted value, including negatives.
            default: {
                Thread thread = new Thread(runnable, "primehub-route-cache");
                thread.setDaemon(true);
                return thread;
            }
        }
    }
}
