/*
 * Bring-into-view contract shared by BringIntoViewResponder and RootNode, taking coordinates, a
 * bounds supplier and a continuation.
 */
package app.compose.node;

import app.coordinates.Coordinates;

import app.coroutines.Continuation;

import app.lambdas.Action;

public interface NodeHandler {
    Object bringIntoView(Coordinates coordinates, Action boundsProvider, Continuation continuation);
}
