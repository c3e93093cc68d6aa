package app.home;

/**
 * Gives a snapshot of player state chosen by kind. The holder is read on every call, so each value
 * is current rather than fixed at construction.
 */
public final class StateSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PlayerStateHolder source;

    public StateSupplier(PlayerStateHolder source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 both report the lock state. Any kind outside 0 to 4 falls through to the
        // plain time value.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(this.source.lock.isLocked());
            case 1:
                return Boolean.valueOf(this.source.lock.isLocked());
            case 2: {
                PlayerStateHolder source = this.source;
                Long time = source.timeState.getValue();
                Boolean ready = source.isReady();
                return new kotlin.Pair(time, ready);
            }
            case 3: {
                PlayerStateHolder source = this.source;
                return new kotlin.Triple(source.countState.getValue(), source.offsetState.getValue(), source.timeState.getValue());
            }
            case 4: {
                PlayerStateHolder source = this.source;
                return new kotlin.Triple(source.countState.getValue(), source.offsetState.getValue(), source.isReady());
            }
            default:
                return this.source.timeState.getValue();
        }
    }
}
