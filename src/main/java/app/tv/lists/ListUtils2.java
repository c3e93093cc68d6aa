package app.tv.lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** List factories for Java callers (Kotlin's listOf). */
public final class ListUtils2 {
    private ListUtils2() {
    }

    /** A read-only list of the elements in the given order; the array is copied. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return elements.length == 0 ? Collections.emptyList() : Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }
}
