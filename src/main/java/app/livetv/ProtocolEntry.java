/*
 * Immutable pair of a SourceTag and a long until value, with value-style equals, hashCode and
 * toString.
 */
package app.livetv;

public final class ProtocolEntry {
    public final SourceTag protocol;
    public final long until;

    public ProtocolEntry(SourceTag protocol, long until) {
        this.protocol = protocol;
        this.until = until;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtocolEntry)) {
            return false;
        }
        ProtocolEntry other = (ProtocolEntry) obj;
        // protocol is compared with !=, which checks for the same reference and does not call
        // equals.
        if (protocol != other.protocol) {
            return false;
        }
        if (this.until != other.until) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit until into 32 bits by XOR of its two halves, as Long.hashCode does; a
        // null protocol makes this throw NullPointerException.
        return (protocol.hashCode() * 31) + ((int) (this.until ^ (this.until >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Entry(protocol=");
        stringBuilder.append(this.protocol);
        stringBuilder.append(", until=");
        stringBuilder.append(this.until);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
