package util

/**
 * The device key as the gate shows it to the user ("Código do aparelho: ...", read out to support):
 * null when there is no key yet (the line is then left out), otherwise the key in upper case in
 * groups of four, e.g. "3f9a0c1d" -> "3F9A-0C1D". Guess: nothing in the tree fixes the grouping.
 */
fun formatDeviceCode(key: String?): String? {
    val trimmed = key?.trim()
    if (trimmed.isNullOrEmpty()) return null
    return trimmed.uppercase().chunked(4).joinToString("-")
}
