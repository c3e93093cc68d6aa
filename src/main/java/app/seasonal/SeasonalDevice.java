/*
 * Immutable per-device flags for the seasonal theme: whether to show it, whether to animate it,
 * and a particle factor. Equality compares the flags directly and the factor with Float.compare.
 */
package app.seasonal;

public final class SeasonalDevice {
    public final boolean showTheme;
    public final boolean animate;
    public final float particleFactor;

    public SeasonalDevice(boolean showTheme, boolean animate, float particleFactor) {
        this.showTheme = showTheme;
        this.animate = animate;
        this.particleFactor = particleFactor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeasonalDevice)) {
            return false;
        }
        SeasonalDevice seasonalDevice = (SeasonalDevice) obj;
        return this.showTheme == seasonalDevice.showTheme && this.animate == seasonalDevice.animate && Float.compare(this.particleFactor, seasonalDevice.particleFactor) == 0;
    }

    @Override
    public final int hashCode() {
        // Each boolean hashes as 1231 or 1237, the same values as Boolean.hashCode. For example,
        // showTheme true, animate false and factor 1.0f give (1231*31+1237)*31 = 1221338, plus the
        // bits 1065353216, for 1066574554.
        return Float.floatToIntBits(this.particleFactor) + ((((this.showTheme ? 1231 : 1237) * 31) + (this.animate ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        return "SeasonalDevice(showTheme=" + this.showTheme + ", animate=" + this.animate + ", particleFactor=" + this.particleFactor + ")";
    }
}
