package app.discover;

// Shape of one horizontal section: how many cards it laid out and the
// number of columns it used.
public final class PanelSectionShape {
    public final int count;
    public final int columns;

    public PanelSectionShape(int count, int columns) {
        this.count = count;
        this.columns = columns;
    }

    // First card index of the last laid out row.
    public final int rowStartIndex() {
        if (this.count <= 0) return 0;
        // Example: count 7 with columns 3 gives (6 / 3) * 3 = 6. A count of 0 or less gives 0.
        return ((this.count - 1) / columnCount()) * columnCount();
    }

    public final int columnCount() {
        // Columns below 1 count as 1, which keeps the division above from dividing by zero.
        return this.columns < 1 ? 1 : this.columns;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PanelSectionShape)) return false;
        return this.count == ((PanelSectionShape) other).count && this.columns == ((PanelSectionShape) other).columns;
    }

    @Override
    public final int hashCode() {
        return this.count * 31 + this.columns;
    }

    @Override
    public final String toString() {
        return "PanelSectionShape(count=" + this.count + ", columns=" + this.columns + ')';
    }
}
