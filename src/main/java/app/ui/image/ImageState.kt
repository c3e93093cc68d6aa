/*
 * Holds a drawable and its request together with display settings, and implements value equality
 * by hand over all seven properties. equals requires the same runtime class before it compares the
 * fields one by one. hashCode folds the same fields in the same order with the usual 31
 * multiplier, and a null counts as 0, so equal instances hash alike.
 */
package app.ui.image

import android.graphics.drawable.Drawable
import app.cache.CacheKey
import app.source.CacheStrategy

class ImageState(
    /** The drawable to display. */
    override val drawable: Drawable,
    override val state: ImageRequest,
    val scaleType: CacheStrategy,
    val transform: CacheKey?,
    val label: String?,
    val visible: Boolean,
    val enabled: Boolean,
) : Request() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageState

        if (drawable != other.drawable) return false
        if (state != other.state) return false
        if (scaleType != other.scaleType) return false
        if (transform != other.transform) return false
        if (label != other.label) return false
        if (visible != other.visible) return false
        return enabled == other.enabled
    }

    /**
     * This must stay in step with equals: a property added to one but not the other would let
     * equal states hash differently.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + scaleType.hashCode()
        result = 31 * result + (transform?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + visible.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }
}
