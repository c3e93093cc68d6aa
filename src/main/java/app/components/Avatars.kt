package app.components

import androidx.compose.ui.graphics.Color
import com.zenvaria.tv.data.model.AvatarCatalog

/**
 * The avatar picker's categories (ProfileDialogs' AvatarPicker: a chip per category, then its
 * avatars), each a label and its avatar ids. The lists are app/playback3/AvatarCatalog's
 * `categories` (21 ids each, 1..84 once in all), which is not in the build (its palettes box
 * Compose colours through a shrunk class).
 */
val avatarCategories: List<Pair<String, List<Int>>> = listOf(
    "Animais" to listOf(1, 2, 3, 4, 5, 6) + (25..39),
    "Personagens" to listOf(7, 8, 9, 10, 11, 12) + (40..54),
    "Mídia" to listOf(13, 14, 15, 16, 17, 18) + (55..69),
    "Natureza" to listOf(19, 20, 21, 22, 23, 24) + (70..84),
)

/**
 * The two colours (start, end) an avatar's tile is shaded with behind its glyph. Guess: the
 * avatar's own palette (AvatarCatalog.paletteFor) is not in the build, so the tile takes the
 * profile colour at the avatar's position (AvatarCatalog.colorAt, which wraps around) and a
 * darker shade of it.
 */
fun avatarGradient(avatarId: Int): Pair<Color, Color> {
    val start = Color(AvatarCatalog.colorAt(avatarId))
    val end = Color(start.red * 0.55f, start.green * 0.55f, start.blue * 0.55f, 1f)
    return start to end
}
