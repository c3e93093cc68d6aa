package app.widgets

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/**
 * An avatar's picture: the drawable `avatar_<id>` (ids 1..84, as app/playback3/AvatarCatalog maps
 * them); an id without a drawable draws nothing.
 */
@Composable
fun AvatarGlyph(avatarId: Int, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val resource = remember(avatarId) {
        context.resources.getIdentifier("avatar_$avatarId", "drawable", context.packageName)
    }
    if (resource != 0) {
        Image(painter = painterResource(resource), contentDescription = null, modifier = modifier)
    }
}
