/*
 * Runnable that calls loadPlaylist on its owning HlsPlaylistTracker when run; both switch branches
 * make that same call, so every cycleType value gives the same result.
 */
package app.callbacks;

public final class TaskRunner implements Runnable {
    public final int cycleType;
    public final HlsPlaylistTracker owner;

    public TaskRunner(HlsPlaylistTracker hlsPlaylist, int cycleType) {
        this.cycleType = cycleType;
        this.owner = hlsPlaylist;
    }

    @Override
    public final void run() {
        switch (cycleType) {
            case 0:
                owner.loadPlaylist();
                return;
            default:
                owner.loadPlaylist();
                return;
        }
    }
}
