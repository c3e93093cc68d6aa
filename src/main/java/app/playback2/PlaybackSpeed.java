/*
 * Static helpers for a fixed ladder of seven playback rates from 0.5 to 2.0. formatSpeed turns a
 * rate into a label, and nearestSpeed snaps any rate onto the ladder. stepSpeed moves a given
 * number of rungs from the snapped rate and stops at either end. Rates are compared with a
 * tolerance of 0.01.
 */
package app.playback2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public abstract class PlaybackSpeed {

    public static final List SPEEDS = kotlin.collections.CollectionsKt.listOf(new Float[]{Float.valueOf(0.5f), Float.valueOf(0.75f), Float.valueOf(1.0f), Float.valueOf(1.25f), Float.valueOf(1.5f), Float.valueOf(1.75f), Float.valueOf(2.0f)});

    public static String formatSpeed(float speed) {
        if (isNearlyEqual(speed, 1.0f)) {
            return "Normal";
        }
        // 1.5f formats as "1.50". Trimming the zeros and then the dot gives "1.5", and swapping
        // the dot for a comma yields "1,5x". 2.0f becomes "2x".
        String raw = String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(speed)}, 1));
        String trimmed = kotlin.text.StringsKt.trimEnd(kotlin.text.StringsKt.trimEnd(raw, '0'), '.');
        return kotlin.text.StringsKt.replace(trimmed, '.', ',', false).concat("x");
    }

    // Closest supported speed; on a tie the earlier entry wins
    public static float nearestSpeed(float speed) {
        Iterator iterator = ((Iterable) SPEEDS).iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        Object best = iterator.next();
        if (iterator.hasNext()) {
            float bestDistance = Math.abs(((Number) best).floatValue() - speed);
            do {
                Object candidate = iterator.next();
                float distance = Math.abs(((Number) candidate).floatValue() - speed);
                // The strict greater-than keeps the earlier of two equally close entries. For
                // example, 0.625 is 0.125 from both 0.5 and 0.75 and returns 0.5.
                if (Float.compare(bestDistance, distance) > 0) {
                    best = candidate;
                    bestDistance = distance;
                }
            } while (iterator.hasNext());
        }
        return ((Number) best).floatValue();
    }

    public static boolean isNearlyEqual(float first, float second) {
        return Math.abs(first - second) < 0.01f;
    }

    public static float stepSpeed(int offset, float currentSpeed) {
        List speeds = SPEEDS;
        int nearestIndex = -1;
        int index = 0;
        for (Object candidate : speeds) {
            if (isNearlyEqual(((Number) candidate).floatValue(), nearestSpeed(currentSpeed))) {
                nearestIndex = index;
                break;
            }
            index++;
        }

        int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(speeds);
        // nearestSpeed always returns a ladder entry, so nearestIndex is found. For example, 1.3
        // snaps to 1.25 at index 3. An offset of +5 gives 8, which is clamped to 6, so the result
        // is 2.0.
        int targetIndex = kotlin.ranges.RangesKt.coerceIn(nearestIndex + offset, 0, lastIndex);
        return ((Number) speeds.get(targetIndex)).floatValue();
    }
}
