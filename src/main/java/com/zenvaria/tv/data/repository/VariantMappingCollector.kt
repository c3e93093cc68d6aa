/*
 * Turns each stored preferences value into an addon list for the downstream collector, falling
 * back to the defaults when parsing yields null.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import kotlinx.coroutines.flow.FlowCollector

internal class VariantMappingCollector(
    private val downstream: FlowCollector<List<Addon>>,
    private val owner: StreamRepository
) : FlowCollector<w3.b_2> {

    override suspend fun emit(value: w3.b_2) {
        // Stored addons, or the defaults when none are stored.
        val addons = owner.parseAddons(value) ?: owner.defaultAddons
        // Addons are ordered first, then each one is normalized.
        downstream.emit(owner.orderAddons(addons).map { owner.normalizeAddon(it) })
    }
}
