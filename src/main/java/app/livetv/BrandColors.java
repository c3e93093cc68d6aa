/*
 * Holds a background and a foreground colour, each as a packed long, and gives the pair value
 * semantics: equality checks both colours through ColorValues.equals, the hash combines both
 * longs, and the text form prints each colour through ColorValues.toString.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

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
        if (!app.compose.ColorValues.equals(this.background, brand.background)) {
            return false;
        }
        if (!app.compose.ColorValues.equals(this.foreground, brand.foreground)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the background hash times 31 plus the foreground hash, so swapping the two
        // colours usually changes the hash.
        int result = Long.hashCode(this.background) * 31;
        return Long.hashCode(this.foreground) + result;
    }

    @Override
    public final String toString() {
        return RepositoryHelpers.concat("Brand(bg=", app.compose.ColorValues.toString(this.background), ", fg=", app.compose.ColorValues.toString(this.foreground), ")");
    }
}
