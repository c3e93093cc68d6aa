/*
 * Holds a font value as a long and six float measurements for a top bar nav element, with equals,
 * hashCode and toString based on all seven. equals and toString pass font through
 * app.compose.TextUnitValues and the floats through app.compose.DpValues. hashCode mixes
 * TextUnitValues.hashCode with raw float bits.
 */
package app.playback3;

import app.database.DatabaseUtils;
import com.zenvaria.tv.data.repository.RepositoryHelpers;

public final class TopBarNavSize {
    public final float chipGap;
    public final float icon;
    public final float iconGap;
    public final long font;
    public final float paddingH;
    public final float paddingV;
    public final float radius;

    /**
     * The parameter order is font, icon, paddingH, paddingV, iconGap, chipGap, radius, which
     * differs from the field declaration order. Six adjacent float parameters mean a swapped pair
     * still compiles.
     */
    public TopBarNavSize(long font, float icon, float paddingH, float paddingV, float iconGap, float chipGap, float radius) {
        this.font = font;
        this.icon = icon;
        this.paddingH = paddingH;
        this.paddingV = paddingV;
        this.iconGap = iconGap;
        this.chipGap = chipGap;
        this.radius = radius;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // font is compared with androidx.compose.ui.unit.TextUnit.equals-impl0 and every float field with androidx.compose.ui.unit.Dp.equals-impl0. All seven fields
            // must match.
            return (obj instanceof TopBarNavSize) && app.compose.TextUnitValues.equals(this.font, ((TopBarNavSize) obj).font) && app.compose.DpValues.equals(this.icon, ((TopBarNavSize) obj).icon) && app.compose.DpValues.equals(this.paddingH, ((TopBarNavSize) obj).paddingH) && app.compose.DpValues.equals(this.paddingV, ((TopBarNavSize) obj).paddingV) && app.compose.DpValues.equals(this.iconGap, ((TopBarNavSize) obj).iconGap) && app.compose.DpValues.equals(this.chipGap, ((TopBarNavSize) obj).chipGap) && app.compose.DpValues.equals(this.radius, ((TopBarNavSize) obj).radius);
        }
        return true;
    }

    public final int hashCode() {
        // The hash starts from TextUnitValues.hashCode(font) * 31 and folds in icon, paddingH,
        // paddingV, iconGap and chipGap, innermost first, through DatabaseUtils.hashFloat with 31.
        // radius is added last as raw Float.floatToIntBits, with no further multiply.
        int hash = DatabaseUtils.hashFloat(this.chipGap, DatabaseUtils.hashFloat(this.iconGap, DatabaseUtils.hashFloat(this.paddingV, DatabaseUtils.hashFloat(this.paddingH, DatabaseUtils.hashFloat(this.icon, app.compose.TextUnitValues.hashCode(this.font) * 31, 31), 31), 31), 31), 31);
        return Float.floatToIntBits(this.radius) + hash;
    }

    public final String toString() {
        String fontText = app.compose.TextUnitValues.toString(this.font);
        String iconText = app.compose.DpValues.toString(this.icon);
        String paddingHText = app.compose.DpValues.toString(this.paddingH);
        String paddingVText = app.compose.DpValues.toString(this.paddingV);
        String iconGapText = app.compose.DpValues.toString(this.iconGap);
        String chipGapText = app.compose.DpValues.toString(this.chipGap);
        String radiusText = app.compose.DpValues.toString(this.radius);
        // The output reads TopBarNavSize(font=..., icon=..., paddingH=..., paddingV=...,
        // iconGap=..., chipGap=..., radius=...), with each value formatted by its helper's
        // toString.
        StringBuilder concatBuilder = DatabaseUtils.concatBuilder("TopBarNavSize(font=", fontText, ", icon=", iconText, ", paddingH=");
        concatBuilder.append(paddingHText).append(", paddingV=").append(paddingVText).append(", iconGap=");
        concatBuilder.append(iconGapText).append(", chipGap=").append(chipGapText).append(", radius=");
        return RepositoryHelpers.appendTwoStrings(concatBuilder, radiusText, ")");
    }
}
