/*
 * Immutable value holding an optional Integer code, a payload and a Priority, with field-by-field
 * equality. A null code is compared and hashed safely. payload and priority are dereferenced
 * directly, so equals and hashCode require both to be non-null.
 */
package app.event;

import com.google.android.datatransport.Priority;

public final class Event {
    public final Integer code;
    public final Object payload;
    public final Priority priority;

    public Event(Integer code, Object payload, Priority priority) {
        this.code = code;
        this.payload = payload;
        this.priority = priority;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (other instanceof Event) {
            Event event = (Event) other;
            Integer integer = this.code;
            Integer codeObj = event.code;
            // Two events are equal only when all three fields match, with two null codes counting
            // as equal.
            if ((integer == null ? codeObj == null : integer.equals(codeObj)) && this.payload.equals(event.payload) && this.priority.equals(event.priority)) {
                return true;
            }
        }

        return false;
    }

    public final int hashCode() {
        Integer code = this.code;
        int codeHash = 0;
        if (code != null) {
            codeHash = code.hashCode();
        }
        // Mixes the fields in the order code, payload, priority, alternating XOR and
        // multiplication by 1000003; a null code contributes 0, so the first step is (0 ^ 1000003)
        // * 1000003.
        return ((((codeHash ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    public final String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
