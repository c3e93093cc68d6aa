/*
 * Maps role 1 to secondary, role 2 to primary, and any other role to neutral.
 */
package app.core

class ThemeNames(
    val primary: String,
    val secondary: String,
    val neutral: String,
) {
    fun select(role: Int): String = when (role) {
        1 -> secondary
        2 -> primary
        else -> neutral
    }
}
