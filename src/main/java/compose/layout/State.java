/*
 * The base for states that expose a painter through getData, which may return null, as EmptyState
 * shows.
 */
package compose.layout;

public abstract class State {
    public abstract androidx.compose.ui.graphics.painter.Painter getData();
}
