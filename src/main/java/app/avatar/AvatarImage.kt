package app.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.widgets.AvatarGlyph

/**
 * An avatar's picture as app.splash.SplashScreens.showProfileAvatar draws it over the avatar's
 * gradient: the preset avatar's drawable, which the build draws as [AvatarGlyph].
 *
 * Written because the name is missing from the tree.
 */
@Composable
fun AvatarImage(avatarId: Int, modifier: Modifier = Modifier) {
    AvatarGlyph(avatarId, modifier)
}
