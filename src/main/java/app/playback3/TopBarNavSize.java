package app.playback3;

import app.database.DatabaseUtils;
import app.functions.StringHelpers;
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
            // font is compared with r2.n_2.a and every float field with r2.e_2.c. All seven fields
            // must match.
            return (obj instanceof TopBarNavSize) && r2.n_2.a(this.font, ((TopBarNavSize) obj).font) && r2.e_2.c(this.icon, ((TopBarNavSize) obj).icon) && r2.e_2.c(this.paddingH, ((TopBarNavSize) obj).paddingH) && r2.e_2.c(this.paddingV, ((TopBarNavSize) obj).paddingV) && r2.e_2.c(this.iconGap, ((TopBarNavSize) obj).iconGap) && r2.e_2.c(this.chipGap, ((TopBarNavSize) obj).chipGap) && r2.e_2.c(this.radius, ((TopBarNavSize) obj).radius);
        }
        return true;
    }

    public final int hashCode() {
        // The fold starts from font and adds icon, paddingH, paddingV, iconGap and chipGap in
        // turn; radius is added last through floatToIntBits.
        int hash = DatabaseUtils.hashWithFloat(this.chipGap, DatabaseUtils.hashWithFloat(this.iconGap, DatabaseUtils.hashWithFloat(this.paddingV, DatabaseUtils.hashWithFloat(this.paddingH, DatabaseUtils.hashWithFloat(this.icon, r2.n_2.d(this.font) * 31, 31), 31), 31), 31), 31);
        return Float.floatToIntBits(this.radius) + hash;
    }

    public final String toString() {
        String fontText = r2.n_2.e(this.font);
        String iconText = r2.e_2.d(this.icon);
        String paddingHText = r2.e_2.d(this.paddingH);
        String paddingVText = r2.e_2.d(this.paddingV);
        String iconGapText = r2.e_2.d(this.iconGap);
        String chipGapText = r2.e_2.d(this.chipGap);
        String radiusText = r2.e_2.d(this.radius);
        // Output follows the constructor order: font, icon, paddingH, paddingV, iconGap, chipGap,
        // radius.
        StringBuilder concatBuilder = DatabaseUtils.concatBuilder("TopBarNavSize(font=", fontText, ", icon=", iconText, ", paddingH=");
        StringHelpers.appendStrings(concatBuilder, paddingHText, ", paddingV=", paddingVText, ", iconGap=");
        StringHelpers.appendStrings(concatBuilder, iconGapText, ", chipGap=", chipGapText, ", radius=");
        return RepositoryHelpers.appendTwoStrings(concatBuilder, radiusText, ")");
    }
}
