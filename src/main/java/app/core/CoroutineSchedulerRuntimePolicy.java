package app.core;

import kotlin.Pair;

import java.util.Map;

public final class CoroutineSchedulerRuntimePolicy {
    public static final CoroutineSchedulerRuntimePolicy defaultPolicy;
    public static final CoroutineSchedulerRuntimePolicy propertyPolicy;
    public final boolean enabled;
    public final Object properties;

    static {
        // Disabled with no properties, while the other preset sets three kotlinx.coroutines
        // scheduler system properties. Values are strings: parallelism 8, max pool 16, and a
        // keep-alive of 86400 s (24 h).
        defaultPolicy = new CoroutineSchedulerRuntimePolicy(false, kotlin.collections.MapsKt.emptyMap());
        propertyPolicy = new CoroutineSchedulerRuntimePolicy(true, kotlin.collections.MapsKt.hashMapOf(
                new Pair("kotlinx.coroutines.io.parallelism", "8"),
                new Pair("kotlinx.coroutines.scheduler.max.pool.size", "16"),
                new Pair("kotlinx.coroutines.scheduler.keep.alive.sec", "86400")
        ));
    }

    public CoroutineSchedulerRuntimePolicy(boolean enabled, Map properties) {
        this.enabled = enabled;
        // Must not be null, because equals, hashCode and toString dereference it.
        this.properties = properties;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoroutineSchedulerRuntimePolicy)) {
            return false;
        }
        CoroutineSchedulerRuntimePolicy coroutineSchedulerRuntimePolicy = (CoroutineSchedulerRuntimePolicy) obj;
        // Map equality compares entries, so two policies built from equal maps are equal.
        return this.enabled == coroutineSchedulerRuntimePolicy.enabled && this.properties.equals(coroutineSchedulerRuntimePolicy.properties);
    }

    public final int hashCode() {
        return this.properties.hashCode() + ((this.enabled ? 1231 : 1237) * 31);
    }

    public final String toString() {
        return "CoroutineSchedulerRuntimePolicy(enabled=" + this.enabled + ", properties=" + this.properties + ")";
    }
}
