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
     * font comes first in the constructor although it is declared fourth. Positional callers must
     * follow the constructor order.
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
            // font is compared with androidx.compose.ui.unit.TextUnit.a and every float field with androidx.compose.ui.unit.Dp.c. All seven fields
            // must match.
            return (obj instanceof TopBarNavSize) && androidx.compose.ui.unit.TextUnit.a(this.font, ((TopBarNavSize) obj).font) && androidx.compose.ui.unit.Dp.c(this.icon, ((TopBarNavSize) obj).icon) && androidx.compose.ui.unit.Dp.c(this.paddingH, ((TopBarNavSize) obj).paddingH) && androidx.compose.ui.unit.Dp.c(this.paddingV, ((TopBarNavSize) obj).paddingV) && androidx.compose.ui.unit.Dp.c(this.iconGap, ((TopBarNavSize) obj).iconGap) && androidx.compose.ui.unit.Dp.c(this.chipGap, ((TopBarNavSize) obj).chipGap) && androidx.compose.ui.unit.Dp.c(this.radius, ((TopBarNavSize) obj).radius);
        }
        return true;
    }

    public final int hashCode() {
        // The fold starts from font and adds icon, paddingH, paddingV, iconGap and chipGap in
        // turn; radius is added last through floatToIntBits.
        int hash = DatabaseUtils.hashFloat(this.chipGap, DatabaseUtils.hashFloat(this.iconGap, DatabaseUtils.hashFloat(this.paddingV, DatabaseUtils.hashFloat(this.paddingH, DatabaseUtils.hashFloat(this.icon, androidx.compose.ui.unit.TextUnit.d(this.font) * 31, 31), 31), 31), 31), 31);
        return Float.floatToIntBits(this.radius) + hash;
    }

    public final String toString() {
        String fontText = androidx.compose.ui.unit.TextUnit.e(this.font);
        String iconText = androidx.compose.ui.unit.Dp.d(this.icon);
        String paddingHText = androidx.compose.ui.unit.Dp.d(this.paddingH);
        String paddingVText = androidx.compose.ui.unit.Dp.d(this.paddingV);
        String iconGapText = androidx.compose.ui.unit.Dp.d(this.iconGap);
        String chipGapText = androidx.compose.ui.unit.Dp.d(this.chipGap);
        String radiusText = androidx.compose.ui.unit.Dp.d(this.radius);
        // Output follows the constructor order: font, icon, paddingH, paddingV, iconGap, chipGap,
        // radius.
        StringBuilder concatBuilder = DatabaseUtils.concatBuilder("TopBarNavSize(font=", fontText, ", icon=", iconText, ", paddingH=");
        concatBuilder.append(paddingHText).append(", paddingV=").append(paddingVText).append(", iconGap=");
        concatBuilder.append(iconGapText).append(", chipGap=").append(chipGapText).append(", radius=");
        return RepositoryHelpers.appendTwoStrings(concatBuilder, radiusText, ")");
    }
}
