package navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.zenvaria.tv.data.model.Profile

/**
 * The TV screens' top bar (CalendarKt.kt's CalendarTvLayout draws it over its content and moves
 * its focus by key: the bar itself takes no focus). Written because the bar is
 * missing from the tree; these are the members the calendar screen uses.
 *
 * The destinations the bar offers, in bar order. Guess: the order of the screens' own switch over
 * the app screens (EnumSwitchMap: search, home, watchlist, calendar, TV, settings), with the
 * profile switcher last.
 */
enum class TopBarDestination(val label: String) {
    SEARCH("Buscar"),
    HOME("Início"),
    WATCHLIST("Minha lista"),
    CALENDAR("Calendário"),
    TV("TV"),
    SETTINGS("Configurações"),
    PROFILE("Perfil"),
}

/** The height the TV screens leave free at the top for the bar. */
val TvTopBarHeight: Dp = 72.dp

/**
 * The destinations shown: the TV tab only when [showTvTab], the profile switcher only for a
 * profile of an account with several.
 */
private fun topBarItems(hasProfile: Boolean, showTvTab: Boolean, multipleProfiles: Boolean): List<TopBarDestination> =
    TopBarDestination.entries.filter {
        when (it) {
            TopBarDestination.TV -> showTvTab
            TopBarDestination.PROFILE -> hasProfile && multipleProfiles
            else -> true
        }
    }

fun topBarItemCount(hasProfile: Boolean, showTvTab: Boolean, multipleProfiles: Boolean): Int =
    topBarItems(hasProfile, showTvTab, multipleProfiles).size

/** The bar slot of [destination], or -1 when the bar does not show it. */
fun topBarIndexOf(
    destination: TopBarDestination,
    hasProfile: Boolean,
    showTvTab: Boolean,
    multipleProfiles: Boolean
): Int = topBarItems(hasProfile, showTvTab, multipleProfiles).indexOf(destination)

/**
 * Draws the bar: [selected] (the screen's own destination) is highlighted; while [focused], the
 * slot [focusIndex] gets the white focus ring. The profile slot shows the profile's name.
 */
@Composable
fun TvTopBar(selected: TopBarDestination, focused: Boolean, focusIndex: Int, profile: Profile?) {
    val showTvTab = device.LocalShowTvTab.current
    val multipleProfiles = app.core.LocalProfileCapabilities.current.hasMultipleProfiles
    val items = topBarItems(profile != null, showTvTab, multipleProfiles)
    Box(
        Modifier
            .fillMaxWidth()
            .height(TvTopBarHeight)
            .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.6f), Color.Transparent)))
            .padding(horizontal = 40.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            items.forEachIndexed { index, destination ->
                val isFocused = focused && index == focusIndex
                val isSelected = destination == selected
                val shape = RoundedCornerShape(percent = 50)
                Text(
                    if (destination == TopBarDestination.PROFILE) profile?.name ?: destination.label else destination.label,
                    Modifier
                        .clip(shape)
                        .background(
                            when {
                                isFocused -> Color.White.copy(alpha = 0.16f)
                                isSelected -> Color.White.copy(alpha = 0.08f)
                                else -> Color.Transparent
                            }
                        )
                        .border(if (isFocused) 2.dp else 0.dp, if (isFocused) Color.White else Color.Transparent, shape)
                        .padding(horizontal = 14.dp, vertical = 7.dp),
                    color = if (isFocused || isSelected) Color.White else AppColors.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
                    maxLines = 1
                )
            }
        }
    }
}
