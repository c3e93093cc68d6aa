/*
 * Draws a card's content from back to front inside a Box. The layers are an image built from a
 * range of items, an optional info row for the subtitle, a vertical gradient scrim, and a
 * single-line title. The image and the text both use the media item's display title. Alpha, focus
 * and shadow come from the constructor.
 */
package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.zenvaria.tv.data.api.FilterType
import com.zenvaria.tv.data.model.MediaItem
import app.skin.LocalSkinDefaults
import app.sync3.UpdateComposables
import app.imageloader.RetryingImage

class FocusableSurfaceContent(
    private val items: List<Any>,
    private val startIndex: Int,
    private val endIndex: Int,
    private val category: MediaItem,
    private val subtitle: String?,
    private val alpha: Float,
    private val focused: Boolean,
    private val shadow: Shadow?,
) {
    @Composable
    operator fun invoke(scope: BoxScope, isFocused: Boolean) {
        val title = category.displayTitle()
        // RetryingImage receives the items, the startIndex and endIndex bounds and the title, with
        // AccountApi.fallbackContent as its placeholder.
        RetryingImage(
            items,
            startIndex,
            endIndex,
            title,
            Modifier.fillMaxSize(),
            placeholder = AccountApi.fallbackContent,
        )
        // The info row is drawn only when a subtitle exists, and it uses the constructor's alpha
        // and focused values.
        if (subtitle != null) {
            UpdateComposables.showInfoRow(
                subtitle,
                Modifier.fillMaxSize(),
                0L,
                alpha,
                FilterType.BACKGROUND,
                false,
                focused,
            )
        }

        // Gradient scrim behind the title text
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to i1.t_2.g,
                        0.55f to i1.t_2.g,
                        1f to i1.t_2.c(0.85f, i1.t_2.b),
                    )
                )
        )

        val name = category.displayTitle()
        // Copies the skin's label style so the optional shadow applies only to this text.
        val playing = LocalSkinDefaults.current.typography.label.copy(shadow = shadow)
        // Alignment is only available through the BoxScope receiver, hence the with(scope) block.
        // The padding keeps the text 10dp from the sides and 8dp from the top and bottom.
        val modifier = with(scope) { Modifier.align(c1.a_2.v) }.padding(horizontal = 10.dp, vertical = 8.dp)
        Text(
            text = name,
            modifier = modifier,
            color = i1.t_2.d,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = playing,
        )
    }
}
