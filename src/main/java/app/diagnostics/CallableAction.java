/*
 * Zero-argument callback that flushes a Flushable. Kind 0 flushes unconditionally; any other kind
 * clears the owner's flushScheduled flag and flushes only if flushPending was set.
 */
package app.diagnostics;

import lg.Function0;

import vf.Unit;

public final class CallableAction implements Function0 {
    public final int kind;
    public final Flushable owner;

    public CallableAction(Flushable owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                this.owner.flush();
                return Unit.INSTANCE;
            }
            default: {
                Flushable owner = this.owner;
                boolean pending;
                // The flag is cleared and the pending state is read together under the owner's
                // lock, and flush then runs after the lock is released.
                synchronized (owner.lock) {
                    owner.flushScheduled = false;
                    pending = owner.flushPending;
                }
                if (pending) {
                    owner.flush();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
