/*
 * Sync outcome wrapping a list of JSON objects. Equality and hashing delegate to the list, so two
 * results are equal when their lists hold equal elements, compared with each element's own equals,
 * in the same order.
 */
package app.sync2;

import java.util.ArrayList;

import org.json.JSONObject;

public final class Success implements SyncOutcome {
    public final ArrayList<JSONObject> value;

    public Success(ArrayList<JSONObject> value) {
        this.value = value;
    }

    /**
     * Returns the wrapped list itself, typed as Object, not a copy.
     */
    public final Object getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Success) {
                Success other = (Success) o;
                if (value.equals(other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(value=" + value + ")";
    }
}
