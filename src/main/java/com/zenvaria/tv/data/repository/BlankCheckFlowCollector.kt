/*
 * Turns every upstream value, which is ignored, into whether the current profile has a non-blank
 * Trakt access token, reading the token again on each emission.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

class BlankCheckFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val outer: AuthRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val traktTokenJson = outer.traktSecrets.getAccessToken(outer.currentProfileId(), null)
        downstream.emit(!traktTokenJson.isNullOrBlank())
    }
}
