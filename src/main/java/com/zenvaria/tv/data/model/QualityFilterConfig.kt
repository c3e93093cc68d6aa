/*
 * Holds a named device's regex pattern, its enabled switch and a creation timestamp.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class QualityFilterConfig(
    val id: String = "",
    val deviceName: String = "",
    val regexPattern: String = "",
    val enabled: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
) : Serializable
