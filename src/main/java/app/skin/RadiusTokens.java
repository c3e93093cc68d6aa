/*
 * Gives value semantics to three corner radii stored as Dp floats. toString also prints them in
 * the sm, md, lg constructor order, although the fields are declared as lg, md, sm.
 */
package app.skin;

import app.database.DatabaseUtils;
import com.zenvaria.tv.data.repository.RepositoryHelpers;
import androidx.compose.ui.unit.Dp;
import app.compose.DpValues;

/**
 * Corner radii sm, md and lg, compared with Dp.equals-impl0 and hashed in that same order.
 */
public final class RadiusTokens {
    public final float lg;
    public final float md;
    public final float sm;

    public RadiusTokens(float sm, float md, float lg) {
        this.sm = sm;
        this.md = md;
        this.lg = lg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadiusTokens)) {
            return false;
        }
        RadiusTokens radiusTokens = (RadiusTokens) obj;
        if (!DpValues.equals(this.sm, radiusTokens.sm) || !DpValues.equals(this.md, radiusTokens.md) || !DpValues.equals(this.lg, radiusTokens.lg)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The bits of sm are multiplied by 31 and folded with md through DatabaseUtils.hashFloat.
        // The raw bits of lg are then added last without another multiply.
        return Float.floatToIntBits(this.lg) + DatabaseUtils.hashFloat(this.md, Float.floatToIntBits(this.sm) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = DatabaseUtils.concatBuilder("ArvioRadiusTokens(sm=", DpValues.toString(this.sm), ", md=", DpValues.toString(this.md), ", lg=");
        // The final call receives lg's text and the closing parenthesis, which finish the
        // ArvioRadiusTokens text after the md part built above.
        return RepositoryHelpers.appendTwoStrings(sb, DpValues.toString(this.lg), ")");
    }
}
