/*
 * Renders one horizontal metadata row for a media item, with children spaced 8 dp apart. In order,
 * the row may show a provider logo, a rating badge, a release item, a provider detail text and an
 * info label. Each part appears only when its own condition holds, with bullet separators placed
 * between parts. The logo loads through the supplied Coil ImageLoader and stays hidden once the
 * remembered logoFailed flag turns true.
 */
package app.details

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sync3.RatingBadge
import app.ui.details.showBulletSeparator
import app.ui.details.showRatingItem
import coil.ImageLoader
import coil.compose.AsyncImage
import app.ui.image.ImageRequest
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.ui.screens.collections.CollectionsStateSetter

private class ProviderDetailsContent(
    private val contains: MediaItem,
    private val providerName: String?,
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val subtitle: String?,
    private val releaseCount: Float,
    private val textShadow: Shadow,
    private val release: String,
    private val providerDetail: String,
    private val showInfo: Boolean,
) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = c1.a_2.z, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The logo source comes from ProgressTextUtils.firstNonBlank over logoUrl and
            // providerName. A null result skips the logo and its trailing bullet.
            val detailLogo = ProgressTextUtils.firstNonBlank(
                contains.logoUrl,
                providerName
            )
            // The flag is keyed on the logo source, so a new source starts with false again.
            val logoFailed = remember(detailLogo) { mutableStateOf(false) }
            if (detailLogo != null && !logoFailed.value) {
                // The request is remembered per source and context, so recomposition reuses it. It
                // asks for a software ARGB_8888 bitmap rather than a hardware one.
                val request = remember(detailLogo, context) {
                    ImageRequest.Builder(context)
                        .data(detailLogo)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .allowHardware(false)
                        .build()
                }
                AsyncImage(
                    model = request,
                    contentDescription = "Provedor de streaming principal",
                    imageLoader = imageLoader,
                    modifier = androidx.compose.foundation.layout.d_2.n(
                        androidx.compose.foundation.layout.d_2.h(Modifier, 16.dp),
                        52.dp
                    ),
                    onState = remember(logoFailed) { CollectionsStateSetter(12, logoFailed) },
                    contentScale = v1.j.b
                )
                // The logo's bullet is drawn only when a badge or release item follows it, so the
                // logo never ends with a dangling separator.
                if (subtitle != null || releaseCount > 0f) showBulletSeparator()
            }
            // The badge is gated on subtitle, but it shows the item's rating; the subtitle's own
            // text is never displayed.
            if (subtitle != null) {
                RatingBadge(
                    contains.rating,
                    iconSize = 17,
                    textSize = 11,
                    shadow = textShadow
                )
            }
            if (releaseCount > 0f) {
                // Example: with a logo, no subtitle and releaseCount 2f, the bullet after the logo
                // already separates it from the release, so this line draws none.
                if (subtitle != null) showBulletSeparator()
                showRatingItem(release, imageLoader, 13, 34, 14, textShadow)
            }
            // An empty providerDetail drops both the text and its bullet.
            if (providerDetail.isNotEmpty()) {
                showBulletSeparator()
                Text(
                    text = providerDetail,
                    color = i1.t_2.d.copy(alpha = 0.78f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.bodyText.copy(
                        fontSize = 13.sp,
                        fontWeight = k2.t_2.w,
                        shadow = textShadow
                    )
                )
            }
            // The info label, read from the item's infoLabel, always gets a bullet before it when
            // shown.
            if (showInfo) {
                showBulletSeparator()
                Text(
                    text = contains.infoLabel,
                    color = i1.t_2.d.copy(alpha = 0.78f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.bodyText.copy(
                        fontSize = 13.sp,
                        fontWeight = k2.t_2.w,
                        shadow = textShadow
                    )
                )
            }
        }
    }
}
