/*
 * Bundles, for one run, a type string, two addon lists with a total count and a Visibility seed.
 * It also holds lambdas for fetching, server runtime, preparing, storing, persisting and emitting,
 * for error and empty-result reporting, for logging and for late-lane handling.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon

/**
 * Every property is private and set once at construction; resolveBeforeQueries alone has a
 * default, a suspending no-op.
 */
internal class CacheResult(
    private val type: String,
    private val progressAddons: List<Addon>,
    private val queryAddons: List<Addon>,
    private val totalAddons: Int,
    private val seed: Visibility,
    private val episodeIdentity: () -> Any?,
    private val nowMs: () -> Any?,
    private val fetch: suspend (Any?, Any?) -> Any?,
    private val serverRuntime: (Any?, Any?) -> Any?,
    private val prepare: (Any?, Any?) -> Any?,
    private val store: (Any?) -> Any?,
    private val persist: (Any?) -> Any?,
    private val emit: (Any?) -> Any?,
    private val onFirstStreams: (Any?, Any?) -> Any?,
    private val onAddonError: (Any?, Any?) -> Any?,
    private val onServerRuntimeError: (Any?) -> Any?,
    private val onFinalEmpty: () -> Any?,
    private val log: (Any?) -> Any?,
    private val resolveBeforeQueries: suspend () -> Unit = {},
    private val onCompletionStarting: () -> Any?,
    private val lateLaneAllowed: () -> Any?,
    private val awaitLateLane: (Any?) -> Any?,
    private val closeToNewcomers: (Any?) -> Any?,
    private val skipRequery: (Any?) -> Any?,
) {
    private val completionDelayMs: Long = 2_000L
}
