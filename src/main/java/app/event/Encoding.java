/*
 * Value type naming an encoding by a string. Null names are rejected in the constructor, and
 * equality, hashing and toString depend only on the name.
 */
package app.event;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name != null) {
            this.name = name;
        } else {
            throw new NullPointerException("name is null");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Encoding)) {
            return false;
        }

        return this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes; the XOR with 1000003 matches the mixing constant used by
        // Event.
        return name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        // Produces text such as Encoding{name="json"}.
        return RepositoryHelpers.appendTwoStrings(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
