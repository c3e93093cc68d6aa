/*
 * Holds one computed panel sizing, as produced by DialogSizes.dialogSizing, as an immutable value
 * with equality over all three fields.
 */
package app.details;

import app.database.DatabaseUtils;
import androidx.compose.ui.unit.Dp;
import app.compose.DpValues;

public final class DialogSizing {
    public final boolean isWide;
    /**
     * A plain float holding the dp value taken from Dp.getValue; equals and toString route it
     * through DpValues.
     */
    public final float panelMaxHeight;
    public final float panelWidthFraction;

    public DialogSizing(float panelMaxHeight, float panelWidthFraction, boolean isWide) {
        this.isWide = isWide;
        this.panelMaxHeight = panelMaxHeight;
        this.panelWidthFraction = panelWidthFraction;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DialogSizing) {
                DialogSizing sizing = (DialogSizing) other;
                boolean wide = sizing.isWide;
                // Float.compare treats two NaN fractions as equal and 0.0 and -0.0 as different,
                // unlike ==.
                if (isWide == wide && DpValues.equals(panelMaxHeight, sizing.panelMaxHeight) && Float.compare(panelWidthFraction, sizing.panelWidthFraction) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        int hash = (isWide ? 1231 : 1237) * 31;
        int hashed = DatabaseUtils.hashFloat(panelMaxHeight, hash, 31);
        return Float.floatToIntBits(panelWidthFraction) + hashed;
    }

    public final String toString() {
        String maxHeight = DpValues.toString(panelMaxHeight);
        // The text reads DetailsInfoDialogSizing, not the class name.
        return "DetailsInfoDialogSizing(isWide=" + isWide + ", panelMaxHeight=" + maxHeight + ", panelWidthFraction=" + panelWidthFraction + ")";
    }
}
