/*
 * Holds length, hashes and update time; not a data class, so equals compares identity.
 */
package com.zenvaria.tv.data.repository

class ContentDigest(
    val length: Int,
    val contentHash: Int,
    val contentSha: String,
    val hash: String,
    val updatedAt: Long
)
