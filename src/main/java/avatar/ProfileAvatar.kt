package avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.splash.SplashScreens
import com.zenvaria.tv.data.model.Profile

/**
 * A profile's avatar filling its box (HomeSideBar clips it to a circle): the first commit's
 * SplashScreens.showProfileAvatar (a preset avatar, id above zero, on its gradient with
 * [glyphPadding] dp around its image; otherwise the profile colour with the name's initial, "?" for
 * an empty name).
 */
@Composable
fun ProfileAvatar(profile: Profile, modifier: Modifier = Modifier, fontSize: TextUnit, glyphPadding: Int) =
    SplashScreens.showProfileAvatar(profile, modifier, fontSize, glyphPadding.dp)
