package app.seasonal;

import h1.c_2;
import i1.t_2;
import vf.w_2;

public final class SeasonalTint {
    public final long color;
    public final long center;
    public final float radius;

    public SeasonalTint(long j, long j2, float f) {
        this.color = j;
        this.center = j2;
        this.radius = f;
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
        // Color and center go through their own comparison helpers, not ==, and radius uses
        // Float.compare.
        return t_2.d(this.color, bgTint.color) && c_2.b(this.center, bgTint.center) && Float.compare(this.radius, bgTint.radius) == 0;
    }

    @Override
    public final int hashCode() {
        // Same fields as equals. If each part hashes to 1, the result is (1 + 1 × 31) × 31 + 1 =
        // 993.
        return Float.floatToIntBits(this.radius) + ((c_2.f(this.center) + (w_2.a(this.color) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SeasonalTint(color=" + t_2.j(this.color) + ", center=" + c_2.j(this.center) + ", radius=" + this.radius + ")";
    }
}
