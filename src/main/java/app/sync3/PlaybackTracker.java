/*
 * Tracks a requested flag against suppression and forcing, and reports the TransitionAction that a
 * change of request causes. Each rise to requested clears suppression, counts a start and yields
 * COMECAR.
 */
package app.sync3;

public final class PlaybackTracker {

    public boolean requested;

    public boolean suppressed;

    public boolean forced;

    public boolean started;

    public int startCount;

    public final TransitionAction update(boolean requested) {
        if (requested == this.requested) {
            return TransitionAction.NADA;
        }
        boolean wasActive = isActive();
        this.requested = requested;
        if (requested) {
            this.suppressed = false;
            this.startCount++;
            this.started = true;
            return TransitionAction.COMECAR;
        }
        // SAIR is returned only when the tracker truly stops being active. With forced set,
        // isActive stays true, so NADA is returned. With requested and suppressed both true it was
        // never active, so update(false) also gives NADA.
        if (wasActive && !isActive()) {
            return TransitionAction.SAIR;
        }
        return TransitionAction.NADA;
    }

    public final boolean isActive() {
        return this.requested && !this.suppressed || this.forced;
    }
}
