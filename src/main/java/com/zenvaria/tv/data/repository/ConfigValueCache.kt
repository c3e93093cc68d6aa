/*
 * Pairs a PlaylistConfig with a concurrent map of string values.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.ConcurrentHashMap

class ConfigValueCache(val config: PlaylistConfig) {
    val values = ConcurrentHashMap<String, String>()
}
