package app.seasonal;

import app.database.DatabaseUtils;

public final class GroundAnchor {
    public final float x;
    public final float y;
    public final int side;
    public final float scale;

    /**
     * Watch the argument order: scale is the third parameter, side comes last, and the fields are
     * assigned in a different order.
     */
    public GroundAnchor(float f, float f2, float f3, int i) {
        this.x = f;
        this.y = f2;
        this.side = i;
        this.scale = f3;
    }

    /**
     * Shorter form that sets scale to 1.0f.
     */
    public GroundAnchor(float f, float f2, int i) {
        this(f, f2, 1.0f, i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroundAnchor)) {
            return false;
        }
        GroundAnchor duelAura = (GroundAnchor) obj;
        // With Float.compare, NaN coordinates equal each other and 0.0f differs from -0.0f, which
        // matches floatToIntBits in hashCode.
        return Float.compare(this.x, duelAura.x) == 0 && Float.compare(this.y, duelAura.y) == 0 && this.side == duelAura.side && Float.compare(this.scale, duelAura.scale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.scale) + ((DatabaseUtils.hashFloat(this.y, Float.floatToIntBits(this.x) * 31, 31) + this.side) * 31);
    }

    @Override
    public final String toString() {
        return "GroundAnchor(x=" + this.x + ", y=" + this.y + ", side=" + this.side + ", scale=" + this.scale + ")";
    }
}
