/*
 * Defers a lookup of one key in a map of strings, returning null instead when disabled is set.
 */
package app.home;

import java.util.Map;

public final class MapValueSupplier implements kotlin.jvm.functions.Function0 {

    public final int type;

    public final boolean disabled;

    public final Map values;

    public final String key;

    public MapValueSupplier(boolean disabled, Map values, String key, int type) {
        this.type = type;
        this.disabled = disabled;
        this.values = values;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        // All four branches run the same code, so type does not change the result. A missing key
        // also yields null, and a value that is not a String throws ClassCastException.
        switch (this.type) {
            case 0:
                return this.disabled ? null : (String) this.values.get(this.key);
            case 1:
                return this.disabled ? null : (String) this.values.get(this.key);
            case 2:
                return this.disabled ? null : (String) this.values.get(this.key);
            default:
                return this.disabled ? null : (String) this.values.get(this.key);
        }
    }
}
