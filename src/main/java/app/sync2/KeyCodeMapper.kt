package app.sync2

/**
 * R8 outline holder StartupViewModel imports for its version comparison. Only the member the tree
 * calls from this package is here. Joined: [isNewerVersion] is [version.isNewerVersion].
 */
object KeyCodeMapper {
    @JvmStatic
    fun isNewerVersion(candidate: String, current: String): Boolean = version.isNewerVersion(candidate, current)
}
