package com.zenvaria.tv.ui.screens.collections

import catalog.CatalogKeyBuilder
import java.io.File
import java.security.MessageDigest

val CacheFileNames = CatalogKeyBuilder()

/** Cache file for [key] inside [dir], named after the SHA-1 digest of the key plus ".json". */
fun cacheFile(dir: File, key: String): File {
    val bytes = key.toByteArray(Charsets.UTF_8)
    val digest = MessageDigest.getInstance("SHA-1").digest(bytes)
    // Each byte becomes two lowercase hex digits, for example 0x0a becomes "0a", giving 40
    // characters. The same key always maps to the same file.
    return File(dir, digest.joinToString("") { "%02x".format(it) } + ".json")
}
