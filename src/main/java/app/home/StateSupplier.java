/*
 * Zero-argument supplier whose d reads a PlayerStateHolder and packs the values chosen by kind.
 * Kinds 0 and 1 both report whether the lock is locked. Kind 2 passes the time and isReady to
 * vf.l_2. Kinds 3 and 4 build a vf.r_2 from count, offset and either time or isReady. Any other
 * kind returns the time alone.
 */
package app.home;

public final class StateSupplier implements lg.a_2 {
    public final int kind;
    public final PlayerStateHolder source;

    public StateSupplier(PlayerStateHolder source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object d() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(this.source.lock.isLocked());
            case 1:
                return Boolean.valueOf(this.source.lock.isLocked());
            case 2: {
                PlayerStateHolder source = this.source;
                // Each get reads the value current when d runs, so two calls to d can return
                // different results.
                Long time = source.timeState.get();
                Boolean ready = source.isReady();
                return new vf.l_2(time, ready);
            }
            case 3: {
                PlayerStateHolder source = this.source;
                return new vf.r_2(source.countState.get(), source.offsetState.get(), source.timeState.get());
            }
            case 4: {
                PlayerStateHolder source = this.source;
                return new vf.r_2(source.countState.get(), source.offsetState.get(), source.isReady());
            }
            default:
                return this.source.timeState.get();
        }
    }
}
