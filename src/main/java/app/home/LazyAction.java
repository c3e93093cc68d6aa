/*
 * Zero-argument callback whose d result depends on kind. Kind 0 asks wf.o_2.b0 for an entry of the
 * scroll state's item list and yields that entry's a as an Integer, or -1 when b0 returns null.
 * Kind 1 reports whether a PlayerStateHolder's lock is locked. Any other kind calls a on a focus
 * requester and yields vf.b0_2.a.
 */
package app.home;

import java.util.List;

public final class LazyAction implements lg.a_2 {
    public final int kind;
    public final Object source;

    public LazyAction(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    /**
     * This constructor always sets kind 2, so d takes the focus branch.
     */
    public LazyAction(a0.b_2 lazyItemScope, g1.m_2 focusRequester) {
        this.kind = 2;
        this.source = focusRequester;
    }

    @Override
    public final Object d() {
        Object obj;
        switch (this.kind) {
            case 0:
                a0.i0_2 listScrollState = (a0.i0_2) this.source;
                a0.y_2 itemInfo = (a0.y_2) wf.o_2.b0((List) listScrollState.j().g);
                obj = itemInfo != null ? Integer.valueOf(itemInfo.a) : Integer.valueOf(-1);
                return obj;
            case 1:
                PlayerStateHolder playerStateHolder = (PlayerStateHolder) this.source;
                obj = Boolean.valueOf(playerStateHolder.lock.isLocked());
                return obj;
            default:
                g1.m_2 focusRequester = (g1.m_2) this.source;
                // A Throwable from the focus call is handed to androidx.leanback.transition.c_2.l
                // instead of propagating straight out of this block.
                try {
                    focusRequester.a();
                } catch (Throwable th) {
                    androidx.leanback.transition.c_2.l(th);
                }
                return vf.b0_2.a;
        }
    }
}
