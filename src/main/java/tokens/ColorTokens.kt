package tokens

/**
 * Names of the theme colours a screen can ask for by role (theme.colorFromToken). The only role
 * asked for is [Focus], the focus ring MainScreenRoot draws focused items with.
 */
enum class ColorTokens {
    Focus,
}
