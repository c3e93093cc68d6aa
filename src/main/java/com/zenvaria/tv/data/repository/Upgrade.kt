/*
 * An AppUpdateStatus that carries a message and an unofficial flag.
 */
package com.zenvaria.tv.data.repository

data class Upgrade(
    val message: String,
    val unofficial: Boolean
) : AppUpdateStatus
