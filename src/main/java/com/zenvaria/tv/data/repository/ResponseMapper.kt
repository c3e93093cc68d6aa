/*
 * A function object that maps a UserSyncMirrorItem to the result of parseItemFromJson on its
 * payload. It can be used wherever a (UserSyncMirrorItem) -> Any? is expected.
 */
package com.zenvaria.tv.data.repository

import app.sync2.UserSyncMirrorItem

private class ResponseMapper(
    private val parser: ContinueWatchingRepository,
    private val kind: Int,
) : (UserSyncMirrorItem) -> Any? {
    override fun invoke(item: UserSyncMirrorItem): Any? {
        val payload = item.payload
        return when (kind) {
            0 -> parser.parseItemFromJson(payload)
            else -> parser.parseItemFromJson(payload)
        }
    }
}
