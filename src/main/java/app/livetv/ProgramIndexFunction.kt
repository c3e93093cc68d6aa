/*
 * Maps a numeric index into items according to kind. Kind 10, the secondary constructor's default,
 * passes the element through ChannelMapper.instance. Kind 3 checks that the element is a
 * CatchupEntry and returns a fixed key. Every other kind only reads the element and returns null.
 */
package app.livetv

class ProgramIndexFunction(
    private val kind: Int,
    private val items: List<Any?>
) : (Any?) -> Any? {
    constructor(items: List<Any?>) : this(10, items)

    override fun invoke(it: Any?): Any? {
        // The argument must be a Number; fractional values are truncated, e.g. 2.9 reads index 2.
        val index = (it as Number).toInt()
        return when (kind) {
            0 -> {
                // Reading the element still throws for an index outside items, even though the
                // result is dropped.
                items[index]
                null
            }
            1 -> {
                items[index]
                null
            }
            2 -> {
                items[index]
                null
            }
            3 -> {
                // An element that is not a CatchupEntry throws ClassCastException here.
                val row = items[index] as CatchupEntry
                "channelRowAndPrograms"
            }
            4 -> {
                items[index]
                null
            }
            5 -> {
                items[index]
                null
            }
            6 -> {
                items[index]
                null
            }
            7 -> {
                items[index]
                null
            }
            8 -> {
                items[index]
                null
            }
            9 -> {
                items[index]
                null
            }
            10 -> ChannelMapper.instance.get(items[index])
            11 -> {
                items[index]
                null
            }
            12 -> {
                items[index]
                null
            }
            13 -> {
                items[index]
                null
            }
            14 -> {
                items[index]
                null
            }
            15 -> {
                items[index]
                null
            }
            else -> {
                items[index]
                null
            }
        }
    }
}
