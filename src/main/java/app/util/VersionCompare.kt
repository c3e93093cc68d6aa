package app.util

/**
 * The version comparison UpdateChecker imports under this package: true when [candidate] is
 * strictly newer than [current]. Joined: the same function as [version.isNewerVersion].
 */
fun isNewerVersion(candidate: String, current: String): Boolean = version.isNewerVersion(candidate, current)
