package app.util.pair

import kotlin.jvm.internal.Lambda

/**
 * Callback shared by several call sites, selected by [mode]:
 * mode 0 opens a new [SearchEntry] with the next id, every other mode
 * passes the value on to [first] and then to [second].
 */
class PairedCallback constructor(
    private val first: Function1<Any?, Any?>,
    private val second: Function1<Any?, Any?>,
    private val mode: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * For mode 0 the input must be an EntryValue, or the cast throws ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                val value = input as EntryValue
                // The id is read and incremented under the shared lock, so two calls here can't
                // get the same id.
                val id = synchronized(InAppYouTubeExtractor.lock) {
                    InAppYouTubeExtractor.nextId++
                }
                SearchEntry(id, value, first, second)
            }
            1 -> {
                // [first] always runs before [second]. If [first] throws, [second] is skipped.
                first.invoke(input)
                second.invoke(input)
                Unit
            }
            2 -> {
                first.invoke(input)
                second.invoke(input)
                Unit
            }
            else -> {
                first.invoke(input)
                second.invoke(input)
                Unit
            }
        }
    }
}
