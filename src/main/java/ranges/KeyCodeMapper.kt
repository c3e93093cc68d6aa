package ranges

/**
 * R8 outline holder (kotlin.ranges): `clamp(value, min, max)` is `value.coerceIn(min, max)`
 * (kotlin.ranges.RangesKt.coerceIn(int, int, int)). Callers clamp a focused row/item index into 0..last
 * (SearchPrefetcher, SearchResultsCollector, calendar GridModeSuspend / GridSizeContinuation).
 */
object KeyCodeMapper {
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
