package app.playback3;

import lg.Action;
import kotlin.Unit;

/**
 * Runs the owner's action, then next; both kinds behave the same.
 */
public final class ChainedAction implements Action {
    public final int kind;
    public final MenuItem2 owner;
    public final Action next;

    public ChainedAction(MenuItem2 owner, Action next, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MenuItem2 menuItem = this.owner;
                Action action = menuItem.action;
                // Order matters: the owner's action runs first, and if it throws, next never runs.
                action.invoke();
                Action next = this.next;
                next.invoke();
                return Unit.INSTANCE;
            }
            default: {
                MenuItem2 menuItem = this.owner;
                Action action = menuItem.action;
                action.invoke();
                Action next = this.next;
                next.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
