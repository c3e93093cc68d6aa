/*
 * Pairs a content type with an optional target id that defaults to null.
 */
package app.home

internal data class HomeItemInteraction(
    val target: ContentType,
    val targetId: String? = null
)
