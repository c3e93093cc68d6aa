/*
 * Immutable point with an integer side and a scale. Equality and hashing cover all four fields,
 * and floats are compared with Float.compare.
 */
package app.seasonal;

import app.database.DatabaseUtils;

public final class GroundAnchor {
    public final float x;
    public final float y;
    public final int side;
    public final float scale;

    /**
     * The parameter order is x, y, scale, side, while the fields and toString list side before
     * scale, so callers must not pass these by field order.
     */
    public GroundAnchor(float x, float y, float scale, int side) {
        this.x = x;
        this.y = y;
        this.side = side;
        this.scale = scale;
    }

    /**
     * Defaults scale to 1.0f.
     */
    public GroundAnchor(float x, float y, int side) {
        this(x, y, 1.0f, side);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroundAnchor)) {
            return false;
        }
        GroundAnchor groundAnchor = (GroundAnchor) obj;
        return Float.compare(this.x, groundAnchor.x) == 0 && Float.compare(this.y, groundAnchor.y) == 0 && this.side == groundAnchor.side && Float.compare(this.scale, groundAnchor.scale) == 0;
    }

    @Override
    public final int hashCode() {
        // Side is added before the second multiply by 31, and the scale bits are added last, so
        // swapping side and scale changes the hash.
        return Float.floatToIntBits(this.scale) + ((DatabaseUtils.hashFloat(this.y, Float.floatToIntBits(this.x) * 31, 31) + this.side) * 31);
    }

    @Override
    public final String toString() {
        return "GroundAnchor(x=" + this.x + ", y=" + this.y + ", side=" + this.side + ", scale=" + this.scale + ")";
    }
}
