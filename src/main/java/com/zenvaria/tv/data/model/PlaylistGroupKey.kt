/*
 * Joins playlist id and group name with a bar, e.g. "p1|News".
 */
package com.zenvaria.tv.data.model

@JvmInline
value class PlaylistGroupKey(val key: String) {
    companion object {
        fun keyOf(playlistId: String, groupName: String): String {
            return "$playlistId|$groupName"
        }
    }
}
