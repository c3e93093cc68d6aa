/*
 * Immutable value holding an arc: a center as a packed offset, a radius, and start and end angles.
 * Equality checks the center through OffsetValues and the three floats with Float.compare, so NaN
 * equals NaN while 0.0f and -0.0f differ.
 */
package app.seasonal;

import app.database.DatabaseUtils;
import androidx.compose.ui.geometry.Offset;
import app.compose.OffsetValues;

public final class CornerWeb {
    public final long center;
    public final float radius;
    public final float startAngle;
    public final float endAngle;

    public CornerWeb(long center, float radius, float startAngle, float endAngle) {
        this.center = center;
        this.radius = radius;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CornerWeb)) {
            return false;
        }
        CornerWeb cornerWeb = (CornerWeb) obj;
        return OffsetValues.equals(this.center, cornerWeb.center) && Float.compare(this.radius, cornerWeb.radius) == 0 && Float.compare(this.startAngle, cornerWeb.startAngle) == 0 && Float.compare(this.endAngle, cornerWeb.endAngle) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is built inside out. The center hash times 31 seeds the radius step, that
        // result seeds the startAngle step, and the raw bits of endAngle are added last with no
        // further multiply. Equal instances therefore hash alike.
        return Float.floatToIntBits(this.endAngle) + DatabaseUtils.hashFloat(this.startAngle, DatabaseUtils.hashFloat(this.radius, OffsetValues.hashCode(this.center) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "CornerWeb(center=" + OffsetValues.toString(this.center) + ", radius=" + this.radius + ", startAngle=" + this.startAngle + ", endAngle=" + this.endAngle + ")";
    }
}
