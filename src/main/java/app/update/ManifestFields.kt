package app.update

import org.json.JSONObject

/*
 * The required-field readers UpdateManifestVerifier.parseManifest checks a signed update manifest
 * with. Each refuses (IllegalArgumentException, a message naming the manifest, which
 * UpdateReporter files as "update_artifact_invalid") rather than fill in a missing value.
 */

/** The trimmed text of [key]: present, a string, not blank and at most [maxLength] characters. */
internal fun manifestString(manifest: JSONObject, key: String, maxLength: Int): String {
    val value = (manifest.opt(key) as? String)?.trim()
    require(!value.isNullOrEmpty() && value.length <= maxLength) { "Campo $key inválido no manifesto de atualização." }
    return value
}

/** The whole number at [key], above zero (a version code, a size in bytes); text is refused. */
internal fun manifestPositiveLong(key: String, manifest: JSONObject): Long {
    val number = manifest.opt(key) as? Number
    val value = number?.toLong()
    require(number != null && value != null && value > 0L && value.toDouble() == number.toDouble()) { "Campo $key inválido no manifesto de atualização." }
    return value
}

/** The SHA-256 digest at [key]: exactly 64 hex digits, returned in lowercase. */
internal fun manifestSha256(key: String, manifest: JSONObject): String {
    val value = (manifest.opt(key) as? String)?.trim()?.lowercase()
    require(value != null && SHA256_HEX.matches(value)) { "Campo $key inválido no manifesto de atualização." }
    return value
}

private val SHA256_HEX = Regex("^[a-f0-9]{64}$")
