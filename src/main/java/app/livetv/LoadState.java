/*
 * Volatile fields, so a write on one thread is visible to later reads on others.
 */
package app.livetv;

import java.util.List;

public final class LoadState {
    public volatile List pages;
    public volatile LiveCategoryIndex error;
    public volatile boolean isLoading;
    public volatile List selected;
}
