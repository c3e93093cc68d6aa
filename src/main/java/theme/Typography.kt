package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's style table (headline ... footnote) that AppTypography hands out, built in Kotlin:
 * theme/Typography.java, its decompiled form, stays out of the build, as it builds each style
 * through TextStyle's synthetic defaults constructor (not callable from Java source) and reads the
 * font family of theme/FontFamilies.java, whose fonts are not in the tree. Sizes, line heights and
 * letter spacing are Typography.java's; the family is the default one. Guess: its five weight
 * constants (t_2.u, v, w, x, z) are FontWeight's W400, W500, W600, W700 and W900 in that order.
 */
object Typography {
    @JvmField
    val headline: TextStyle =
        TextStyle(fontSize = 48.sp, fontWeight = FontWeight.W900, fontFamily = FontFamily.Default, letterSpacing = (-1).sp, lineHeight = 52.sp)
    @JvmField
    val subtitle: TextStyle =
        TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.Default, letterSpacing = 0.5.sp, lineHeight = 26.sp)
    @JvmField
    val label: TextStyle =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.W600, fontFamily = FontFamily.Default, letterSpacing = 0.sp, lineHeight = 20.sp)
    @JvmField
    val body: TextStyle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W400, fontFamily = FontFamily.Default, letterSpacing = 0.sp, lineHeight = 20.sp)
    @JvmField
    val caption: TextStyle =
        TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W500, fontFamily = FontFamily.Default, letterSpacing = 0.sp, lineHeight = 24.sp)
    @JvmField
    val button: TextStyle =
        TextStyle(fontSize = 11.sp, fontWeight = FontWeight.W500, fontFamily = FontFamily.Default, letterSpacing = 0.4.sp, lineHeight = 14.sp)
    @JvmField
    val overline: TextStyle =
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.Default, letterSpacing = 0.4.sp, lineHeight = 16.sp)
    /** Typography.java's title repeats body's 14sp on 20sp. */
    @JvmField
    val title: TextStyle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.Default, letterSpacing = 0.5.sp, lineHeight = 20.sp)
    @JvmField
    val footnote: TextStyle =
        TextStyle(fontSize = 9.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.Default, letterSpacing = 0.5.sp, lineHeight = 12.sp)
}
