/*
 * Holds the composition locals for skin tokens and for a color override, along with a provider
 * helper and a lookup from color names to colors.
 */
package app.skin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.livetv.ValueProvider
import app.theme.defaultSkinTokens

object SkinDefaults {
    /**
     * Both locals are static, so providing a new value recomposes the whole subtree below the
     * provider, not only the composables that read it.
     */
    val skinTokensLocal = staticCompositionLocalOf<SkinTokens>(::defaultSkinTokens)
    val colorSchemeLocal = staticCompositionLocalOf<Color?>(DefaultColorOverride)

    @Composable
    fun ProvideSkinTokens(tokens: SkinTokens = defaultSkinTokens(), content: @Composable () -> Unit) {
        CompositionLocalProvider(skinTokensLocal provides tokens, content = content)
    }

    @Composable
    fun resolveColor(value: Color): Color {
        val current = colorSchemeLocal.current
        return current ?: value
    }

    fun parseNamedColor(name: String): Color {
        // Names are trimmed and lowercased, so " Azul " matches. The Portuguese and English names
        // map to the same color, and any unknown name falls back to the same color as white.
        val normalized = name.trim().lowercase()
        return when (normalized) {
            "azul", "blue" -> Color(4282681599L)
            "lilas", "lil\u00e1s", "lilac" -> Color(4290807036L)
            "rosa", "pink" -> Color(4294925466L)
            "verde", "green" -> Color(4282698820L)
            "roxo", "purple" -> Color(4289098751L)
            "branco", "white" -> Color(4294967295L)
            "violeta", "violet" -> Color(4290462924L)
            "laranja", "orange" -> Color(4294936576L)
            "vermelho", "red" -> Color(4294919236L)
            "amarelo", "yellow" -> Color(4294958404L)
            "dourado", "gold" -> Color(4294953276L)
            "azul-claro", "sky" -> Color(4283417599L)
            "\u00edndigo", "indigo" -> Color(4284892364L)
            else -> Color(4294967295L)
        }
    }
}
