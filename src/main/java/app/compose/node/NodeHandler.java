package app.compose.node;

import app.coordinates.Coordinates;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;

public interface NodeHandler {
    /**
     * May suspend; boundsProvider is asked for the rectangle only when needed.
     */
    Object bringIntoView(Coordinates coordinates, Function0 boundsProvider, Continuation continuation);
}
