package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2

// The names StreamFetchCoroutine reads on the model classes, which name them otherwise.

/** A progress entry with another state ([SourceSearchProgress.status]). */
fun SourceSearchProgress.copy(state: FetchState): SourceSearchProgress = copy(status = state)

/** The source's kind ([SourceSearchProgress.kind]). */
val SourceSearchProgress.type: ListSourceType get() = kind

/** An addon's label in the progress: its name. */
val Addon.label: String get() = name

/** A cached result's progress entries. */
val CachedStreamResult.progress: List<SourceSearchProgress> get() = sourceProgress

/** A cached result's streams. */
val CachedStreamResult.streams: List<Stream2> get() = result.streams

/** When a cached result was made. */
val CachedStreamResult.createdAt: Long get() = createdAtMs

/** Whether a cached result lacks some addon's answer. */
val CachedStreamResult.isPartial: Boolean get() = partial

/**
 * A provisional entry kept while addons are still answering: partial, with [pendingIds] the
 * addons not answered yet.
 */
fun CachedStreamResult(
    result: StreamResult,
    createdAt: Long,
    progress: List<SourceSearchProgress>,
    pendingIds: Set<String>,
): CachedStreamResult = CachedStreamResult(result, createdAt, progress, true, pendingIds, createdAt)

/** Whether the source went late ([SourceSearchProgress.isLate], called as a function). */
fun SourceSearchProgress.isLate(): Boolean = isLate

/** Whether the source is still pending ([SourceSearchProgress.isPending], called as a function). */
fun SourceSearchProgress.isPending(): Boolean = isPending

/** Every addon has answered or gone late ([AddonProgressTracker.isComplete]). */
fun AddonProgressTracker.isSettled(): Boolean = isComplete
