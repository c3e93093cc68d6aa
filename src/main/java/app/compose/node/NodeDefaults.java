/*
 * Holds the shared LocalKey that RootNode fills with itself in its local map.
 */
package app.compose.node;

import app.locals.LocalKey;

public abstract class NodeDefaults {
    public static final LocalKey DEFAULT_MODIFIER = new LocalKey(NullLocalLambda.INSTANCE);
}
