/*
 * A singleton State that carries no painter. getData returns null, every EmptyState equals every
 * other, hashing uses a fixed constant and the text is Empty.
 */
package compose.layout;

public final class EmptyState extends State {
    public static final EmptyState instance = new EmptyState();

    @Override
    public final androidx.compose.ui.graphics.painter.Painter getData() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof EmptyState;
    }

    @Override
    public final int hashCode() {
        return -1515560141;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
