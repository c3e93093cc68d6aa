/*
 * Serializable set of add-on behaviour flags, each defaulting to false when not given.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class AddonBehaviorHints(
    val adult: Boolean = false,
    val p2p: Boolean = false,
    val configurable: Boolean = false,
    val configurationRequired: Boolean = false
) : Serializable
