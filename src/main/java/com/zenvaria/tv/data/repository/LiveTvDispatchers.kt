package com.zenvaria.tv.data.repository

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

// Fixed pool of four threads shared by live TV I/O work.
val LiveTvIoDispatcher: CoroutineDispatcher = Executors.newFixedThreadPool(4, NamedThreadFactory(AtomicInteger(), 0)).asCoroutineDispatcher()

/**
 * The accessors the live TV loaders reach [LiveTvIoDispatcher] through (31 importers: LiveTvCache,
 * SourceLoader, CategoryChannelsLoader, SourceStateLoader, ChannelWindowLoader, QuickZapLoader ...,
 * whose comments name it "the live TV IO dispatcher"). They name it liveTvIoDispatcher,
 * getLiveTvIoDispatcher(), liveTvIo / liveTvIo(), LiveTvIo, io / io(), ioDispatcher, get(),
 * dispatcher() and background(); this file holds no other dispatcher, so every name returns the
 * one pool (for get / dispatcher / background: guess).
 */
object LiveTvDispatchers {
    val liveTvIoDispatcher: CoroutineDispatcher
        get() = LiveTvIoDispatcher

    @JvmName("liveTvIoDispatcherFn")
    fun getLiveTvIoDispatcher(): CoroutineDispatcher = LiveTvIoDispatcher

    val liveTvIo: CoroutineDispatcher
        get() = LiveTvIoDispatcher

    fun liveTvIo(): CoroutineDispatcher = LiveTvIoDispatcher

    val LiveTvIo: CoroutineDispatcher
        @JvmName("getLiveTvIoUpper") get() = LiveTvIoDispatcher

    val io: CoroutineDispatcher
        get() = LiveTvIoDispatcher

    fun io(): CoroutineDispatcher = LiveTvIoDispatcher

    val ioDispatcher: CoroutineDispatcher
        get() = LiveTvIoDispatcher

    fun get(): CoroutineDispatcher = LiveTvIoDispatcher

    fun dispatcher(): CoroutineDispatcher = LiveTvIoDispatcher

    fun background(): CoroutineDispatcher = LiveTvIoDispatcher
}

/** Top-level accessor of [LiveTvIoDispatcher] (EpgRefreshCheck, ChannelDataFetcher). */
@JvmName("liveTvIoDispatcherFn")
fun getLiveTvIoDispatcher(): CoroutineDispatcher = LiveTvIoDispatcher

/** Top-level accessor of [LiveTvIoDispatcher] (ChannelRestoreJob). */
fun liveTvDispatcher(): CoroutineDispatcher = LiveTvIoDispatcher
