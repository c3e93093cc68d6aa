/*
 * Callback held by RootNode as its handler, for serving requests and adjusting bounds.
 */
package app.compose.node;

import app.geometry.Bounds;

public interface NodeLookup {
    Object handleRequest(LiveTvActionAdapter liveTvActionAdapter, BringIntoViewCoroutine bringIntoViewCoroutine);

    Bounds adjustBounds(Bounds bounds);
}
