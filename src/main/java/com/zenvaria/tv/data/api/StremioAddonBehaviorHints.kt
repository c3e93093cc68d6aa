/*
 * Optional Stremio addon flags, each defaulting to null when not given.
 */
package com.zenvaria.tv.data.api

data class StremioAddonBehaviorHints(
    val adult: Boolean? = null,
    val p2p: Boolean? = null,
    val configurable: Boolean? = null,
    val configurationRequired: Boolean? = null
)
