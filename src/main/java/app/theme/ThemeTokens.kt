package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/*
 * The app's dark theme tokens as the settings, collections, calendar and player screens import
 * them from app.theme (AuthDialogScrim, FilterScreenContent, CollectionsScreenLambda,
 * TrackItemContent, PlaybackStatusContent, CalendarHeaderContent, ContentLambda2). No file of
 * app.theme is in the tree; the values are those of the neighbouring theme package
 * (theme/ColorPalette.java colours, theme/Typography.java sizes, line heights and letter
 * spacing), so the screens keep one look: near-white text on near-black surfaces. Guess: the
 * font weights (theme/Typography.java names them only through shrunk FontWeight constants)
 * are the usual ones for each role, and TitleStyle takes Typography's 20sp "subtitle" sizes
 * because its "title" repeats the 14sp body size.
 */

/** ColorPalette.textPrimary (arcticWhite). */
val TextPrimary: Color = Color(0xFFEDEDED)

/** ColorPalette.textSecondary (arcticWhite at 70 %). */
val TextSecondary: Color = Color(0xB3EDEDED)

/** ColorPalette.backgroundElevated: dialogs and panels above the screen background. */
val SurfaceElevated: Color = Color(0xFF1A1A1A)

/** ColorPalette.backgroundCard. */
val CardBackground: Color = Color(0xFF0D0D0D)

/** Typography.headline sizes: 48sp on 52sp, letter spacing -1sp. */
val DisplayStyle: TextStyle =
    TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Bold, lineHeight = 52.sp, letterSpacing = (-1).sp)

/** Typography.subtitle sizes: 20sp on 26sp, letter spacing 0.5sp. */
val TitleStyle: TextStyle =
    TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 26.sp, letterSpacing = 0.5.sp)

/** Typography.body sizes: 14sp on 20sp. */
val BodyStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)

/** Typography.overline sizes: 12sp on 16sp, letter spacing 0.4sp. */
val CaptionStyle: TextStyle =
    TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp, letterSpacing = 0.4.sp)

/** Typography.label sizes: 15sp on 20sp. */
val ButtonStyle: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)

/**
 * The same tokens grouped as the player and calendar sheets read them (AppColors.textPrimary,
 * .textSecondary, .accent, .selectionCheck, .sheetBackground, .iconTint). accent and
 * selectionCheck are ColorPalette.success (cyanDeep), the theme's one saturated colour; the
 * sheet is the elevated surface and icons are tinted like secondary text.
 * Joined: theme.AppColors (theme/AppColors.kt: textPrimary, textSecondary and surface read from
 * ColorPalette, the same values as here), which the settings, login and collection screens imported;
 * they import this object now. surface is ColorPalette.surface.
 */
object AppColors {
    val textPrimary: Color = app.theme.TextPrimary
    @get:JvmName("getTextPrimaryUpper")
    val TextPrimary: Color = app.theme.TextPrimary
    val textSecondary: Color = app.theme.TextSecondary
    val accent: Color = Color(0xFF00D588)
    val selectionCheck: Color = accent
    val sheetBackground: Color = SurfaceElevated
    val iconTint: Color = app.theme.TextSecondary
    val surface: Color = CardBackground
    /** ColorPalette.backgroundCard, the user agent panel's card (CustomUserAgentContent). */
    val backgroundCard: Color = CardBackground

    /*
     * The names UiModeDialogs' picker card reads: its focus accent (the accent, the themed focus
     * colour's fallback), its surface (the elevated dialog surface), secondary text and the
     * selected option's check mark (selectionCheck).
     */
    val FocusAccent: Color = accent
    @get:JvmName("getSurfaceUpper")
    val Surface: Color = SurfaceElevated
    @get:JvmName("getTextSecondaryUpper")
    val TextSecondary: Color = app.theme.TextSecondary
    val SelectedMark: Color = selectionCheck
}

/**
 * Text styles as the player and calendar sheets read them: title, headline (the display size),
 * body and bodySmall (the caption size).
 */
object AppTypography {
    val headline: TextStyle = DisplayStyle
    val title: TextStyle = TitleStyle
    val body: TextStyle = BodyStyle
    val bodySmall: TextStyle = CaptionStyle

    /* The names UiModeDialogs' picker reads: its title, an option's label (button sizes) and notes. */
    @get:JvmName("getTitleUpper")
    val Title: TextStyle = TitleStyle
    val OptionLabel: TextStyle = ButtonStyle
    val Caption: TextStyle = CaptionStyle
}
