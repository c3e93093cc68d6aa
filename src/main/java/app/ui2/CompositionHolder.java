/*
 * Holds a static composition local whose default value is produced by NullLambda.INSTANCE.
 */
package app.ui2;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class CompositionHolder {
    public static final ProvidableCompositionLocal DEFAULT_PROVIDER = new androidx.compose.runtime.StaticProvidableCompositionLocal(NullLambda.INSTANCE);
}
