/*
 * Wraps a map from class to value, and EMPTY is a shared instance with no entries.
 */
package app.ui.image

data class Tags(val tags: Map<Class<*>, Any>) {

    companion object {
        @JvmField
        val EMPTY = Tags(emptyMap())
    }
}
