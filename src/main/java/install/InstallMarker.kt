package install

/**
 * The install marker ("versionCode:lastUpdateTime") computed once per process by
 * MainActivity.onCreate and cached here; MainActivity saves it in its instance state and drops a
 * saved state whose marker differs (a state from another install).
 */
object InstallMarker {
    @Volatile
    var cached: String? = null
}
