/*
 * Pairs an IntState with an index, both fixed at construction.
 */
package app.startup;

public final class SessionContext {
    public final int index;
    public final IntState owner;

    public SessionContext(IntState this$0, int index) {
        this.index = index;
        this.owner = this$0;
    }
}
