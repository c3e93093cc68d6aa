package app.home

import app.core.FlagCache
import kotlin.jvm.internal.Ref

/** Collects the cached flow, handing its current value to the collector as the starting point. */
internal suspend fun HomeViewModel2.observeSettings() {
    val source = FlagCache.cachedFlow
    val lastSettings = Ref.ObjectRef<Any?>()
    // Seeded before collecting so the collector starts from the current value, not null.
    lastSettings.element = source.value
    source.collect(
        HeroStateCollector(
            lastSettings,
            this,
        ),
    )
}
