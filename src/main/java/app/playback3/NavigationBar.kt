/*
 * Builds a bottom navigation bar from a fixed list of entries, each with a label resource, an icon
 * and a route. BottomNavBar reads the live TV, active profile and calendar availability flags,
 * drops entries whose feature is off, resolves each label string and hands the result to
 * BottomNavBarContent. BottomNavBarContent maps the current route onto one of the visible routes
 * and gives each entry a FocusRequester, so focus entering the row lands on the selected entry. It
 * draws each entry with colours that depend on focus and selection. Clicking an entry passes its
 * route to onNavigate, and labels appear only when the device is not a phone.
 */
package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.CacheUtils
import app.core.CalendarSupport
import app.core.DeviceType
import app.core.LocalActiveProfile
import app.core.LocalDeviceType
import app.core.LocalLiveTvEnabled
import app.playback.SearchScreenKt
import app.skin.SkinColors
import app.skin.SkinTypography
import app.themes.ThemeAccent
import app.util.LiveTvIcons
import com.zenvaria.tv.data.model.ProfileCapabilities
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.res.stringResource
import com.primehub.tv.R

// Every bottom bar entry: label resource, icon and route.
val navigationItems: List<InAppYouTubeExtractor> = listOf(
    InAppYouTubeExtractor(R.string.home, Icons.Filled.Home, "home"),
    InAppYouTubeExtractor(R.string.search, Icons.Filled.Search, "search"),
    InAppYouTubeExtractor(
        R.string.watchlist,
        CacheUtils.watchlistIcon(),
        "watchlist"
    ),
    InAppYouTubeExtractor(
        R.string.calendar,
        Icons.Filled.CalendarMonth,
        "calendar"
    ),
    InAppYouTubeExtractor(R.string.topbar_tv, LiveTvIcons.liveTvIcon(), "tv"),
    InAppYouTubeExtractor(R.string.settings, SearchScreenKt.getSettingsIcon(), "settings"),
)

/**
 * Filters and localizes the entries, then leaves all drawing and focus handling to
 * BottomNavBarContent; selectedRoute may be null, or a longer route that only contains an entry's
 * route.
 */
@Composable
fun BottomNavBar(
    selectedRoute: String?,
    onNavigate: (String) -> Unit,
    modifier: Modifier,
) {
    val liveTvEnabled = LocalLiveTvEnabled.current
    val profile: ProfileCapabilities = LocalActiveProfile.current
    val calendarEnabled = CalendarSupport.isAvailable()
    // Hide the entries whose feature is not available.
    val visibleItems = remember(liveTvEnabled, profile, calendarEnabled) {
        // The filter reruns only when one of the three remember keys changes; for example, with
        // live TV off, calendar available and settings allowed, only the "tv" entry is dropped.
        navigationItems.filterNot { item ->
            !liveTvEnabled && item.route == "tv" ||
                !calendarEnabled && item.route == "calendar" ||
                !profile.canAccessSettings() && item.route == "settings"
        }
    }
    // Only PHONE hides the labels; every other device type shows text under the icons.
    val showLabels = LocalDeviceType.current != DeviceType.PHONE
    // Built outside remember because stringResource has to be read during composition, and
    // remember's calculation block may not make composable calls.
    val barItems = visibleItems.mapTo(ArrayList(visibleItems.size)) { item ->
        BottomBarItem(item.route, stringResource(item.labelRes), item.icon)
    }
    BottomNavBarContent(barItems, selectedRoute, showLabels, onNavigate, modifier)
}

/**
 * The opt-in covers the experimental focus API used by the enter lambda below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BottomNavBarContent(
    items: ArrayList<BottomBarItem>,
    selectedRoute: String?,
    showLabels: Boolean,
    onNavigate: (String) -> Unit,
    modifier: Modifier,
) {
    // Keyed on the route list, so each route keeps the same FocusRequester across recompositions,
    // and a new map is built only when the routes or their order change; a duplicated route ends
    // up with a single requester.
    val focusRequesters = remember(items.map { it.route }) {
        items.associateBy({ it.route }, { FocusRequester() })
    }
    val routeIds = items.map { it.route }
    // Exact route first, then the first route that the selected one contains.
    val normalizedSelectedRoute = if (selectedRoute != null) {
        // For example, "search/details" has no exact match, so the contains pass returns "search";
        // if neither pass matches, the result is null and no entry is drawn as selected.
        routeIds.firstOrNull { selectedRoute.equals(it, ignoreCase = true) }
            ?: routeIds.firstOrNull { selectedRoute.contains(it, ignoreCase = true) }
    } else {
        null
    }
    // Created once and shared by every entry's clickable.
    val indication = remember { HighlightIndication(Color.White, false) }
    val accent = ThemeAccent.resolve(SkinColors.accent)

    Column(modifier = modifier.fillMaxWidth()) {
        // A 1dp faint divider drawn above the bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color.White.copy(alpha = 0.08f))
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(SkinColors.barBackground().copy(alpha = 0.95f))
                .focusProperties {
                    // When focus moves into the row from outside, it goes to the selected entry's
                    // requester; with no selected route or no requester, FocusRequester.Default
                    // leaves the choice to the focus system.
                    enter = {
                        normalizedSelectedRoute?.let { focusRequesters[it] } ?: FocusRequester.Default
                    }
                }
                .focusGroup()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (item in items) {
                val isSelected = item.route == normalizedSelectedRoute
                // Each loop iteration keeps its own interaction source, and isFocused, read from
                // it, drives the semantics, border, background and colours of that entry.
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                // weight(1f) gives every entry an equal share of the row; clip comes first so the
                // border and background follow the rounded shape, and focusRequester sits ahead of
                // clickable so it reaches the focusable node that clickable adds.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .semantics { focused = isFocused }
                        .then(
                            if (isFocused) {
                                Modifier.border(2.dp, Color.White.copy(alpha = 0.7f), RoundedCornerShape(8.dp))
                            } else {
                                Modifier
                            }
                        )
                        .background(if (isFocused) Color.White.copy(alpha = 0.1f) else Color.Transparent)
                        .then(focusRequesters[item.route]?.let { Modifier.focusRequester(it) } ?: Modifier)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = indication,
                            onClick = { onNavigate(item.route) },
                        )
                        .testTag("bottom_bar_${item.route}")
                        .padding(vertical = 2.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Focus outranks selection for the pill background, so a focused, selected
                    // entry shows the white tint instead of the accent.
                    val iconBackground = when {
                        isFocused -> Color.White.copy(alpha = 0.18f)
                        isSelected -> accent.copy(alpha = 0.14f)
                        else -> Color.Transparent
                    }
                    // Selection outranks focus for the tint, so a focused, selected entry keeps
                    // the accent on both icon and label.
                    val iconTint = when {
                        isSelected -> accent
                        isFocused -> Color.White
                        else -> SkinColors.text.copy(alpha = 0.6f)
                    }
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(iconBackground)
                            .padding(horizontal = 14.dp, vertical = 4.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label is the content description even when the text is hidden, so
                        // phone entries are still named for accessibility.
                        Icon(
                            imageVector = item.icon,
                            contentDescription = item.label,
                            modifier = Modifier.size(24.dp),
                            tint = iconTint,
                        )
                    }
                    // Labels are held to one 10sp line and cut with an ellipsis when too long.
                    if (showLabels) {
                        Text(
                            text = item.label,
                            color = iconTint,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = SkinTypography.label.copy(fontSize = 10.sp),
                        )
                    }
                }
            }
        }
    }
}
