/*
 * Value pair of a start minute and an end minute, compared and hashed by both fields.
 */
package app.livetv;

public final class ProgramFocusTarget {
    public final int startMin;
    public final int endMin;

    public ProgramFocusTarget(int startMin, int endMin) {
        this.startMin = startMin;
        this.endMin = endMin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ProgramFocusTarget) && this.startMin == ((ProgramFocusTarget) obj).startMin && this.endMin == ((ProgramFocusTarget) obj).endMin;
    }

    @Override
    public final int hashCode() {
        // For (10, 20) the hash is 10*31+20 = 330. (0, 31) and (1, 0) both hash to 31, but equals
        // still tells them apart.
        return (this.startMin * 31) + this.endMin;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProgramFocusTarget(startMin=");
        sb.append(this.startMin);
        sb.append(", endMin=");
        return sb.append(this.endMin).append(")").toString();
    }
}
