/*
 * Adapts a menu item into a no-argument callback that first runs the item's own action and then
 * the chained follow-up. The kind only picks a switch branch, and both branches do the same work.
 */
package app.playback3;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ChainedAction implements Function0 {
    public final int kind;
    public final MenuItem2 owner;
    public final Function0 next;

    public ChainedAction(MenuItem2 owner, Function0 next, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MenuItem2 menuItem = this.owner;
                Function0 action = menuItem.getAction();
                // The owner's action runs to completion before next is invoked, so next always
                // sees the effects of that action.
                action.invoke();
                Function0 next = this.next;
                next.invoke();
                return Unit.INSTANCE;
            }
            default: {
                MenuItem2 menuItem = this.owner;
                Function0 action = menuItem.getAction();
                action.invoke();
                Function0 next = this.next;
                next.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
