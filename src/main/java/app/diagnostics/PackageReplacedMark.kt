/*
 * Holds a package-replacement record's version code, times, pid, boot count and elapsed time, and
 * writes them as snake_case JSON fields.
 */
package app.diagnostics

import org.json.JSONObject

data class PackageReplacedMark(
    val versionCode: Int,
    val atMs: Long,
    val installAtMs: Long,
    val pid: Int,
    val bootCount: Int,
    val elapsedMs: Long,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("version_code", versionCode)
        .put("at_ms", atMs)
        .put("install_at_ms", installAtMs)
        .put("pid", pid)
        .put("boot_count", bootCount)
        .put("elapsed_ms", elapsedMs)
}
