/*
 * Value type pairing an EpgProgram with its placement: start and length in minutes, start and end
 * in milliseconds, and a placeholder flag. equals, hashCode and toString cover all six fields.
 */
package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;

public final class ProgramPlacement {

    public final EpgProgram program;
    public final int startMin;
    public final int durationMin;
    public final long startMillis;
    public final long endMillis;
    public final boolean isPlaceholder;

    public ProgramPlacement(EpgProgram program, int startMin, int durationMin, long startMillis, long endMillis, boolean isPlaceholder) {
        this.program = program;
        this.startMin = startMin;
        this.durationMin = durationMin;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.isPlaceholder = isPlaceholder;
    }

    /**
     * program must be non-null. equals and hashCode call its methods directly, so a null program
     * throws NullPointerException.
     */
    @Override public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgramPlacement)) {
            return false;
        }
        ProgramPlacement that = (ProgramPlacement) other;
        return this.program.equals(that.program) && this.startMin == that.startMin && this.durationMin == that.durationMin && this.startMillis == that.startMillis && this.endMillis == that.endMillis && this.isPlaceholder == that.isPlaceholder;
    }

    /**
     * Folds each field with multiplier 31. Longs use the high-xor-low fold of Long.hashCode, and
     * the flag uses 1231/1237 as Boolean.hashCode does. For startMillis = 4294967301 (2^32+5),
     * 4294967301 ^ 1 = 4294967300, whose low 32 bits give 4.
     */
    @Override public final int hashCode() {
        int result = ((((this.program.hashCode() * 31) + this.startMin) * 31) + this.durationMin) * 31;
        long startMillis = this.startMillis;
        long endMillis = this.endMillis;
        return ((((result + ((int) (startMillis ^ (startMillis >>> 32)))) * 31) + ((int) (endMillis ^ (endMillis >>> 32)))) * 31) + (this.isPlaceholder ? 1231 : 1237);
    }

    /**
     * Field order matches the constructor, and program is printed through its own toString.
     */
    @Override public final String toString() {
        StringBuilder sb = new StringBuilder("ProgramPlacement(program=");
        sb.append(this.program);
        sb.append(", startMin=");
        sb.append(this.startMin);
        sb.append(", durationMin=");
        sb.append(this.durationMin);
        sb.append(", startMillis=");
        sb.append(this.startMillis);
        sb.append(", endMillis=");
        sb.append(this.endMillis);
        sb.append(", isPlaceholder=");
        return sb.append(this.isPlaceholder).append(")").toString();
    }
}
