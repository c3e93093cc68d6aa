/*
 * Applies a transform and pairs its result with whether it equals the input.
 */
package app.sync

internal fun <T> transformAndCompare(
    transform: (T) -> T,
    input: T,
): Pair<T, Boolean> {
    val transformed = transform(input)
    return transformed to (transformed == input)
}
