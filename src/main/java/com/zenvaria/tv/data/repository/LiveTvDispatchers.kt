package com.zenvaria.tv.data.repository

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

// Fixed pool of four threads shared by live TV I/O work.
val LiveTvIoDispatcher: CoroutineDispatcher = Executors.newFixedThreadPool(4, NamedThreadFactory(AtomicInteger())).asCoroutineDispatcher()
