/*
 * A Resolver backed by an AsyncImagePainter. resolve wraps the painter's u member in a
 * FlowEmitterAdapter with argument 1, then returns what FlowUtils.awaitFirst yields for that
 * adapter and the given continuation.
 */
package compose.layout;

import coil.compose.AsyncImagePainter;

import app.home.FlowEmitterAdapter;

import app.di.ComponentCallContinuation;

import app.size.Resolver;

import flows.FlowUtils;

public final class AsyncPainterBridge implements Resolver {
    public final AsyncImagePainter painter;

    public AsyncPainterBridge(AsyncImagePainter asyncImagePainter) {
        this.painter = asyncImagePainter;
    }

    @Override
    public final Object resolve(ComponentCallContinuation componentCallContinuation) {
        return FlowUtils.awaitFirst(new FlowEmitterAdapter(this.painter.u, 1), componentCallContinuation);
    }
}
