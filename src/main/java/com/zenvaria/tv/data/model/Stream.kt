package com.zenvaria.tv.data.model

/**
 * Joined (rule 1): the addon stream under the name the data/repository pieces import
 * (CaseInsensitiveNameComparator, BatchFetchRunner, app/playback2 StreamInventoryHandler ...); Stream2 is
 * that class (its callers in the build were pointed at Stream2).
 */
typealias Stream = Stream2
