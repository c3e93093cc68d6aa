package app.discover

import app.core.PlayerState

/**
 * The remote rescue tracker's preferences holder under the name MainActivityAction 1 builds it by
 * (empty, then its preferences set to "arvio_device_mode_cache"): the same as [PlayerState.Store].
 */
typealias BubbleSystem = PlayerState.Store
