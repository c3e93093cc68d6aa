/*
 * A value key for one shelf's menu. Equality and hashing depend only on the shelf number.
 */
package app.playback3;

import app.database.DatabaseUtils;

public final class ShelfMenuKey implements ShelfItem {

    public final int shelf;

    public ShelfMenuKey(int shelf) {
        this.shelf = shelf;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShelfMenuKey)) {
            return false;
        }
        ShelfMenuKey other = (ShelfMenuKey) o;
        return shelf == other.shelf;
    }

    @Override
    public int hashCode() {
        // The shelf number itself is the hash, so keys that are equal always hash the same.
        return shelf;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Menu(shelf=");
        // The builder already holds "Menu(shelf=", and appendPair adds the shelf and the closing
        // parenthesis.
        return DatabaseUtils.appendPair(shelf, ")", builder);
    }
}
