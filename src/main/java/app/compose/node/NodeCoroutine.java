/*
 * Holds the state of ChildNodeTraverser.dispatch while that call is suspended. The public fields
 * carry values dispatch saves across suspension, and resume stores the incoming result and calls
 * dispatch again with this object so it can carry on.
 */
package app.compose.node;

import app.coroutines.Continuation;

import app.geometry.Bounds;

public final class NodeCoroutine extends Continuation {
    public Bounds scope;
    public Object[] items;
    public int index;
    public int count;
    public Object result;
    public int bits;
    public final ChildNodeTraverser owner;

    public NodeCoroutine(ChildNodeTraverser childNodeTraverser, Continuation continuation) {
        super(continuation);
        this.owner = childNodeTraverser;
    }

    @Override // app.coroutines.Continuation
    public final Object resume(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspended call.
        this.bits |= Integer.MIN_VALUE;
        return this.owner.dispatch(null, this);
    }
}
