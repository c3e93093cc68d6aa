package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

class TransformKeyContinuation(
    private val transform: Function1<ChannelSortSettings, ChannelSortSettings?>,
    private val key: w3.e_2<String>,
    private val updated: Ref.ObjectRef<ChannelSortSettings?>
) {
    suspend operator fun invoke(prefs: w3.b_2) {
        val parseSettings = ChannelSortCodec.parseSettings(prefs.d(key) as String?)
        val result = transform.invoke(parseSettings)
        // A null result means no change: nothing is written and updated keeps its previous value.
        if (result == null) {
            return
        } else {
            prefs.f(key, ChannelSortCodec.serializeSettings(result))
            updated.element = result
        }
    }
}
