package app.epg;

import app.livetv.ValueProvider;

public abstract class LazyHolder {

    /**
     * Static holder whose value comes from ValueProvider(6).
     */
    public static final kotlin.Lazy LAZY_INSTANCE = io.sentry.config.a_2.K(new ValueProvider(6));
}
