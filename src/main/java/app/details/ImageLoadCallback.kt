/*
 * Serves as a one-argument callback whose branch is fixed at construction. The two constructors
 * take the same values in a different order, and that order alone sets tag 0 or 1. Tag 0 expects a
 * ReleaseNotice, clears loading to false and stores a prompt request built from it in
 * painterHolder. Tag 1 expects a Coil Success, sets loading to null, optionally records whether
 * the image is usable, then runs painterHolder's value.
 */
package app.details

import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.MutableState
import app.presentation.Presentation
import coil.compose.AsyncImagePainter.State.Success
import com.zenvaria.tv.data.repository.ReleaseNotice

internal class ImageLoadCallback : (Any?) -> Unit {
    private var tag: Int
    private var extractColor: Boolean
    private var loading: MutableState<Boolean?>
    private var dominant: MutableState<Boolean?>
    private var painterHolder: MutableState<Any?>

    constructor(loading: MutableState<Boolean?>, extractColor: Boolean, dominant: MutableState<Boolean?>, painterHolder: MutableState<Any?>) {
        this.tag = 0; this.loading = loading; this.extractColor = extractColor; this.dominant = dominant; this.painterHolder = painterHolder
    }

    constructor(extractColor: Boolean, loading: MutableState<Boolean?>, dominant: MutableState<Boolean?>, painterHolder: MutableState<Any?>) {
        this.tag = 1; this.extractColor = extractColor; this.loading = loading; this.dominant = dominant; this.painterHolder = painterHolder
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        when (tag) {
            0 -> {
                loading.value = false
                painterHolder.value = ReleaseNoticePromptRequest(Presentation.buildEpisodeItem(extractColor, dominant, result as ReleaseNotice, null, null, false), null)
            }
            else -> {
                result as Success
                loading.value = null
                // True only for a bitmap drawable whose bitmap is not recycled and has no alpha.
                if (extractColor) dominant.value = result.result.drawable.let { (it as? BitmapDrawable)?.bitmap?.takeIf { bitmap -> !bitmap.isRecycled && !bitmap.hasAlpha() } } != null
                (painterHolder.value as () -> Unit)()
            }
        }
    }
}
