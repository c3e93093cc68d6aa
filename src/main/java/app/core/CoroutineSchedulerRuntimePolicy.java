/*
 * Immutable value pairing an on/off flag with a map of kotlinx.coroutines scheduler system
 * properties. It offers two shared presets: a disabled one with no properties, and an enabled one
 * that sets the IO parallelism, the maximum pool size and the worker keep-alive. Equality and
 * hashing cover both fields, so two policies with the same flag and equal maps compare equal.
 */
package app.core;

import kotlin.Pair;

import java.util.Map;

public final class CoroutineSchedulerRuntimePolicy {
    public static final CoroutineSchedulerRuntimePolicy defaultPolicy;
    public static final CoroutineSchedulerRuntimePolicy propertyPolicy;
    public final boolean enabled;
    public final Object properties;

    /**
     * The presets under the names ZenvariaApplication's init picks them by: X86 (any x86 or x86_64
     * ABI) is the preset that sets the scheduler properties, DEFAULT the disabled one.
     */
    public static final CoroutineSchedulerRuntimePolicy X86;
    public static final CoroutineSchedulerRuntimePolicy DEFAULT;

    static {
        defaultPolicy = new CoroutineSchedulerRuntimePolicy(false, kotlin.collections.MapsKt.emptyMap());
        // Values are strings because system properties take only strings; 86400 seconds is one day
        // of worker keep-alive.
        propertyPolicy = new CoroutineSchedulerRuntimePolicy(true, kotlin.collections.MapsKt.hashMapOf(
                new Pair("kotlinx.coroutines.io.parallelism", "8"),
                new Pair("kotlinx.coroutines.scheduler.max.pool.size", "16"),
                new Pair("kotlinx.coroutines.scheduler.keep.alive.sec", "86400")
        ));
        X86 = propertyPolicy;
        DEFAULT = defaultPolicy;
    }

    /** The system properties this policy sets (key to value), as ZenvariaApplication's init reads them. */
    @SuppressWarnings("unchecked")
    public final Map<String, String> getSystemProperties() {
        // Cast without checking; both presets hold only String keys and values.
        return (Map<String, String>) this.properties;
    }

    public CoroutineSchedulerRuntimePolicy(boolean enabled, Map properties) {
        this.enabled = enabled;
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
        return this.enabled == coroutineSchedulerRuntimePolicy.enabled && this.properties.equals(coroutineSchedulerRuntimePolicy.properties);
    }

    public final int hashCode() {
        // Same formula as Boolean.hashCode, where false gives 1237. The default policy with its
        // empty map therefore hashes to 1237 * 31 + 0 = 38347.
        return this.properties.hashCode() + ((this.enabled ? 1231 : 1237) * 31);
    }

    public final String toString() {
        return "CoroutineSchedulerRuntimePolicy(enabled=" + this.enabled + ", properties=" + this.properties + ")";
    }
}
