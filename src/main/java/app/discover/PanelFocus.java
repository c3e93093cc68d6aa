package app.discover;

// Normalized focus position of the panel as (section, entry) indices.
// (-1, -1) means nothing is focused.
public final class PanelFocus {
    public final int section;
    public final int entry;

    /**
     * The entry index arrives as row and is not range-checked, so any int is stored as given.
     */
    public PanelFocus(int section, int row) {
        this.section = section;
        this.entry = row;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PanelFocus)) return false;
        return this.section == ((PanelFocus) other).section && this.entry == ((PanelFocus) other).entry;
    }

    @Override
    public final int hashCode() {
        // Example: (2, 3) hashes to 65, and NONE hashes to -32.
        return this.section * 31 + this.entry;
    }

    @Override
    public final String toString() {
        return "PanelFocus(section=" + this.section + ", entry=" + this.entry + ')';
    }

    // Shared focus placeholders: first entry of the first section, or none.
    public static final PanelFocus NONE;
    /**
     * Compare with equals, since separate instances with the same indices are equal to these.
     */
    public static final PanelFocus START;

    static { NONE = new PanelFocus(-1, -1); START = new PanelFocus(0, 0); }
}
