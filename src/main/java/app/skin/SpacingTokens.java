/*
 * Gives value semantics to eight Dp spacing values, space1 through space16. equals, hashCode and
 * toString all follow constructor order, and toString labels the fields x1 to x16 instead of using
 * the field names.
 */
package app.skin;

import app.database.DatabaseUtils;
import androidx.compose.ui.unit.Dp;
import app.compose.DpValues;

public final class SpacingTokens {
    public final float space1;
    public final float space12;
    public final float space16;
    public final float space2;
    public final float space3;
    public final float space4;
    public final float space6;
    public final float space8;

    /**
     * The constructor order 1, 2, 3, 4, 6, 8, 12, 16 differs from the declared field order. Every
     * argument is a float, so a swapped pair compiles without warning.
     */
    public SpacingTokens(float space1, float space2, float space3, float space4, float space6, float space8, float space12, float space16) {
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.space6 = space6;
        this.space8 = space8;
        this.space12 = space12;
        this.space16 = space16;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpacingTokens)) {
            return false;
        }
        SpacingTokens spacingTokens = (SpacingTokens) obj;
        // Fields are compared with DpValues.equals in constructor order, and the check stops at
        // the first mismatch.
        if (!DpValues.equals(this.space1, spacingTokens.space1) || !DpValues.equals(this.space2, spacingTokens.space2) || !DpValues.equals(this.space3, spacingTokens.space3) || !DpValues.equals(this.space4, spacingTokens.space4) || !DpValues.equals(this.space6, spacingTokens.space6) || !DpValues.equals(this.space8, spacingTokens.space8) || !DpValues.equals(this.space12, spacingTokens.space12) || !DpValues.equals(this.space16, spacingTokens.space16)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // space1 is the innermost term, multiplied by 31, and each hashFloat call outward folds in
        // the next step. The raw bits of space16 are added last.
        return Float.floatToIntBits(this.space16) + DatabaseUtils.hashFloat(this.space12, DatabaseUtils.hashFloat(this.space8, DatabaseUtils.hashFloat(this.space6, DatabaseUtils.hashFloat(this.space4, DatabaseUtils.hashFloat(this.space3, DatabaseUtils.hashFloat(this.space2, Float.floatToIntBits(this.space1) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The labels run x1 through x16 in place of the field names, so the text reads
        // ArvioSpacingTokens(x1=..., x2=..., and so on).
        StringBuilder sb = DatabaseUtils.concatBuilder("ArvioSpacingTokens(x1=", DpValues.toString(this.space1), ", x2=", DpValues.toString(this.space2), ", x3=");
        sb.append(DpValues.toString(this.space3)).append(", x4=").append(DpValues.toString(this.space4)).append(", x6=");
        sb.append(DpValues.toString(this.space6)).append(", x8=").append(DpValues.toString(this.space8)).append(", x12=");
        return sb.append(DpValues.toString(this.space12)).append(", x16=").append(DpValues.toString(this.space16)).append(")").toString();
    }
}
