/*
 * Renders several small Compose pieces of the details and player screens from one Function3. The
 * kind field picks the branch and the data field carries that branch's input. Callers pass
 * composition arguments through invoke: p1 is a Modifier or an inner content lambda, p2 the
 * Composer and arg3 the changed-flags integer, depending on kind. Only kind 1 yields a value, a
 * Modifier tied to a focus requester; every other branch emits UI and returns Unit. Kind 4 and the
 * fallback branch read the changed flags so they can skip work while the composer is skipping.
 */
package app.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.common.LocalFocusRefreshKey
import app.common.TvTextStyles
import app.player.Badge
import app.player.StatusSection
import app.skin.SkinDefaults
import app.theme.LocalAppTheme
import app.ui.auth.TvScreens
import com.zenvaria.tv.data.model.Review
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale

// kind: 0 = review body (data = Review), 1 = focus requester modifier (data = effect key),
//       2 = device summary (data = DeviceInfo), 3 = loading badges (data = List<Badge>),
//       4 = lazy item content (data = composable), any other value = channel search placeholder (data = query state)
class DetailsComposables(
    private val kind: Int,
    private val data: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, arg3: Any?): Any? {
        when (kind) {
            0 -> {
                val review = data as Review
                val localDate = formatBrazilianDate(review.createdAt)
                // The rating/date row and the 14 dp gap after it appear only when at least one of
                // the two values exists; the review text is always drawn.
                if (review.rating != null || localDate != null) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A rating of zero or below is hidden even though it is non-null; the
                        // pt-BR locale formats with a decimal comma, so 4.5f renders as "4,5".
                        if (review.rating != null && review.rating > 0.0f) {
                            LabeledIconRow(String.format(Locale("pt", "BR"), "%.1f", review.rating), true)
                        }
                        if (localDate != null) {
                            LabeledIconRow(localDate)
                        }
                    }
                    Spacer(modifier = Modifier.height(14.dp))
                }
                Text(
                    text = review.content,
                    color = Color.White.copy(alpha = 0.88f),
                    style = LocalAppTheme.current.typography.body.copy(fontSize = 15.sp, lineHeight = 23.sp),
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            1 -> {
                val modifier = p1 as Modifier
                // remember keeps one FocusRequester across recompositions, so the effect below and
                // the returned modifier refer to the same instance.
                val focusRequester = remember { FocusRequester() }
                val focusKey = LocalFocusRefreshKey.current
                // Focus is requested on first composition and again whenever data or the
                // LocalFocusRefreshKey value changes; the caller must apply the returned modifier
                // so the requester is attached to a node.
                LaunchedEffect(data, focusKey) {
                    focusRequester.requestFocus()
                }
                return modifier.focusRequester(focusRequester)
            }
            2 -> {
                val modifier = p1 as Modifier
                val deviceInfo = data as DeviceInfo
                Column(modifier = modifier) {
                    // Blank parts are dropped before joining: name "" and brand "X" give "X", and
                    // when both are blank the label falls back to "Aparelho" plus the id.
                    val labelParts = listOf(deviceInfo.name, deviceInfo.brand).filter { it.isNotBlank() }
                    val deviceInfo2 = if (labelParts.isNotEmpty()) labelParts.joinToString(" ") else "Aparelho ${deviceInfo.id}"
                    Text(
                        text = deviceInfo2,
                        color = Color.White,
                        maxLines = 1,
                        style = TvTextStyles.title.copy(fontWeight = k2.t_2.w),
                    )
                    // An empty tag list becomes null, so no caption line is emitted.
                    val tags = deviceInfo.tags.ifEmpty { null }
                    if (tags != null) {
                        Text(
                            text = tags.joinToString(" \u00b7 ") { it.toString() },
                            color = Color.White.copy(alpha = 0.75f),
                            maxLines = 1,
                            style = TvTextStyles.caption,
                        )
                    }
                    // A null value or a parse failure yields an empty string, which hides the line
                    // below; otherwise the instant is shown in the device's zone.
                    val formattedLastUsed = deviceInfo.lastSeenAt?.let {
                        runCatching {
                            OffsetDateTime.parse(it).atZoneSameInstant(ZoneId.systemDefault()).format(TvScreens.DateTimeFormat)
                        }.getOrNull()
                    } ?: ""
                    if (formattedLastUsed.isNotEmpty()) {
                        Text(
                            text = "Usado por último em $formattedLastUsed",
                            color = Color.White.copy(alpha = 0.6f),
                            style = TvTextStyles.caption,
                        )
                    }
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val badges = data as List<Badge>
                StatusSection(badges, Modifier.testTag("player-loading-badges"), 22)
            }
            4 -> {
                val composer = p2 as Composer
                val changed = arg3 as Int
                // When the masked flags equal 16 and the composer may skip, the previous output is
                // kept and content is not invoked.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val content = data as (Composer, Int) -> Unit
                    content(composer, 0)
                }
            }
            else -> {
                val composer = p2 as Composer
                @Suppress("UNCHECKED_CAST")
                val inner = p1 as (Composer, Int) -> Unit
                @Suppress("UNCHECKED_CAST")
                val searchQuery = data as MutableState<String>
                var changed = arg3 as Int
                // If the caller left inner's flag bits unset, they are filled from an instance
                // comparison: 4 when inner differs from the previous composition, 2 when it is the
                // same.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changedInstance(inner)) 4 else 2)
                }
                // With changed = 0 and an unchanged inner the flags become 2, which is not 18, so
                // the body still runs.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The placeholder sits in its own replaceable group, so showing or hiding it
                    // as the query empties or fills leaves the groups that follow undisturbed.
                    composer.startReplaceableGroup(-2144637161)
                    if (searchQuery.value.isEmpty()) {
                        Text(
                            text = "Nome, número ou categoria do canal...",
                            style = TextStyle(color = SkinDefaults.textPrimary, fontSize = 18.sp),
                        )
                    }
                    composer.endReplaceableGroup()
                    // inner is drawn after the placeholder and receives only the bits kept by 0xe,
                    // which include its flags set above.
                    inner(composer, changed and 0xe)
                }
            }
        }
        return Unit
    }
}
