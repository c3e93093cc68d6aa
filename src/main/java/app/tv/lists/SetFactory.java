package app.tv.lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Set factories for Java callers (Kotlin's setOf). */
public final class SetFactory {
    private SetFactory() {
    }

    /** A read-only set keeping the first-seen order of the elements; duplicates are dropped. */
    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
