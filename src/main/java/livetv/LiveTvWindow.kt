package livetv

/**
 * The live TV channel window TvViewModel caches (`cachedWindow`, keyed by `cachedWindowKey`) and
 * drops whenever the channel list changes. What a window holds is not shown anywhere in the tree
 * (TvViewModel only ever clears it), so no member is written.
 */
class LiveTvWindow
