package app.tv.lists;

import java.util.List;

/** List helpers for Java callers (Kotlin's CollectionsKt counterparts). */
public final class ListUtils {
    private ListUtils() {
    }

    /** The first element, or null for an empty list. */
    public static <T> T firstOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
