package app.version

/**
 * The receiver-style form of [version.isNewerVersion] that AuthCheckEffect calls
 * (`tag.isNewerVersion(localVersion)`): true when this version is strictly newer than [current].
 */
fun String.isNewerVersion(current: String): Boolean = version.isNewerVersion(this, current)
