package avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.zenvaria.tv.data.model.Profile
import java.util.Locale

/**
 * A profile's avatar filling its box (HomeSideBar clips it to a circle): a preset avatar (id above
 * zero) as app.profile.ProfileAvatar draws it, with [glyphPadding] dp around its glyph; otherwise
 * the profile colour with the name's initial ("?" for an empty name), as SplashScreens does.
 */
@Composable
fun ProfileAvatar(profile: Profile, modifier: Modifier = Modifier, fontSize: TextUnit, glyphPadding: Int) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (profile.avatarId > 0) {
            app.profile.ProfileAvatar(profile.name, 0, profile.avatarId, 40.dp, glyphPadding.dp, fontSize)
        } else {
            Box(Modifier.fillMaxSize().background(Color(profile.avatarColor)), contentAlignment = Alignment.Center) {
                val initial = profile.name.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "?"
                Text(initial, color = Color.White, fontSize = fontSize, fontWeight = FontWeight.Bold)
            }
        }
    }
}
