package app.livetv;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

/**
 * Holds two colors as packed longs. Equality checks each one through ColorUtils.areEqual,
 * background first, then foreground.
 */
public final class BrandColors {
    public final long background;
    public final long foreground;

    public BrandColors(long background, long foreground) {
        this.background = background;
        this.foreground = foreground;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrandColors)) {
            return false;
        }
        BrandColors brand = (BrandColors) other;
        if (!graphics.ColorUtils.areEqual(this.background, brand.background)) {
            return false;
        }
        if (!graphics.ColorUtils.areEqual(this.foreground, brand.foreground)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int stable = graphics.ColorUtils.stable;
        // The hash is 31 * hashOf(background) + hashOf(foreground). For example, hashes 2 and 5
        // give 67.
        int result = stdlib.ULongs.hashOf(this.background) * 31;
        return stdlib.ULongs.hashOf(this.foreground) + result;
    }

    @Override
    public final String toString() {
        return RepositoryHelpers.concat("Brand(bg=", graphics.ColorUtils.describe(this.background), ", fg=", graphics.ColorUtils.describe(this.foreground), ")");
    }
}
