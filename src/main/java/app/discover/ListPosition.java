package app.discover;

/**
 * Immutable triple of a scroll offset, an item index and a size. SearchResultComparator kind 2
 * orders pairs by this index.
 */
public final class ListPosition {
    public final float scrollOffset;
    public final int index;
    public final int size;

    public ListPosition(final float scrollOffset, final int index, final int size) {
        super();
        this.index = index;
        this.scrollOffset = scrollOffset;
        this.size = size;
    }
}
