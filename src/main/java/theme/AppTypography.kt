package theme

import androidx.compose.ui.text.TextStyle

/**
 * The app's text styles under the name the settings, calendar, login and collection screens
 * import (theme.AppTypography). Joined: they are the styles of [Typography] (theme/Typography.java,
 * the same package's style table with headline ... footnote), so each member returns that
 * table's field. Left out, as no style of the table is named so and their sizes are not shown:
 * heading, titleStyle, captionStyle (PairingContent, ModalScrimContent) and Title, OptionLabel,
 * Caption (UiModeDialogs).
 */
object AppTypography {
    val headline: TextStyle get() = Typography.headline
    val title: TextStyle get() = Typography.title
    val subtitle: TextStyle get() = Typography.subtitle
    val body: TextStyle get() = Typography.body
    val caption: TextStyle get() = Typography.caption
    val label: TextStyle get() = Typography.label
    val button: TextStyle get() = Typography.button
    val overline: TextStyle get() = Typography.overline
    val footnote: TextStyle get() = Typography.footnote
}
