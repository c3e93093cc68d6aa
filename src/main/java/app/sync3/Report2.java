/*
 * An immutable pair of longs, minutes and since. equals compares the two fields, and toString
 * prints them under Portuguese labels.
 */
package app.sync3;

public final class Report2 {
    public final long minutes;
    public final long since;

    public Report2(long minutes, long since) {
        this.minutes = minutes;
        this.since = since;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Report2)) {
            return false;
        }
        Report2 other = (Report2) obj;
        return this.minutes == other.minutes && this.since == other.since;
    }
    @Override
    public final int hashCode() {
        long minutes = this.minutes;
        long since = this.since;
        // The hash is 31 times the folded hash of minutes, plus the folded hash of since. For
        // example, minutes=5 and since=100 give 31*5+100 = 255.
        return (31 * ((int) (minutes ^ (minutes >>> 32)))) + ((int) ((since >>> 32) ^ since));
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Relato(minutos=");
        sb.append(this.minutes);
        sb.append(", desde=");
        sb.append(this.since);
        sb.append(")");
        return sb.toString();
    }
}
