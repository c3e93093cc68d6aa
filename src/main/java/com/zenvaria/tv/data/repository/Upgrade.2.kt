/*
 * Update check result carrying a message and an unofficial flag.
 */
package com.zenvaria.tv.data.repository

data class Upgrade(
    val message: String,
    val unofficial: Boolean,
) : UpdateCheckResult
