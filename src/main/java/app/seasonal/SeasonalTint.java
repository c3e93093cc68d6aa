/*
 * Immutable radial tint: a packed color, a packed center offset and a radius. Color and center are
 * compared through their helper classes, and the radius with Float.compare.
 */
package app.seasonal;

import androidx.compose.ui.geometry.Offset;
import app.compose.OffsetValues;
import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;

public final class SeasonalTint {
    public final long color;
    public final long center;
    public final float radius;

    public SeasonalTint(long color, long center, float radius) {
        this.color = color;
        this.center = center;
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeasonalTint)) {
            return false;
        }
        SeasonalTint bgTint = (SeasonalTint) obj;
        return ColorValues.equals(this.color, bgTint.color) && OffsetValues.equals(this.center, bgTint.center) && Float.compare(this.radius, bgTint.radius) == 0;
    }

    @Override
    public final int hashCode() {
        // The color hash times 31 plus the center hash is multiplied by 31 again, and the radius
        // bits are added last, so the fields weigh in that order.
        return Float.floatToIntBits(this.radius) + ((OffsetValues.hashCode(this.center) + (Long.hashCode(this.color) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SeasonalTint(color=" + ColorValues.toString(this.color) + ", center=" + OffsetValues.toString(this.center) + ", radius=" + this.radius + ")";
    }
}
