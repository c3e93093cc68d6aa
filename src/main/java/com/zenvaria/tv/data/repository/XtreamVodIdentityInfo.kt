package com.zenvaria.tv.data.repository

/**
 * The "info" object of an Xtream VOD list entry. No key of it is read, so it keeps none, and any
 * two compare equal (an XtreamVodStream's equality then rests on its own fields).
 */
class XtreamVodIdentityInfo {
    override fun equals(other: Any?): Boolean = other is XtreamVodIdentityInfo

    override fun hashCode(): Int = 0
}
