/*
 * Pairs one loaded page of items with a flag marking it as the last page; the constructor takes
 * the flag first.
 */
package app.home;

import java.util.List;

public final class PageResult {
    public final Object items;
    public final boolean isLastPage;

    public PageResult(final boolean isLastPage, final List items) {
        this.items = items;
        this.isLastPage = isLastPage;
    }
}
