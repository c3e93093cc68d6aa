/*
 * Holds a single kotlin Lazy whose value ValueProvider(6) computes on first access.
 */
package app.epg;

import app.livetv.ValueProvider;

public abstract class LazyHolder {

    public static final kotlin.Lazy LAZY_INSTANCE = kotlin.LazyKt.lazy(new ValueProvider(6));
}
