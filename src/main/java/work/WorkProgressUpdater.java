package work;

import app.playback.Logger2;

/**
 * Has no members. Its static block only registers the logger tag when the class loads.
 */
public final class WorkProgressUpdater {
    static {
        Logger2.tag("WorkProgressUpdater");
    }
}
