/*
 * Holds a single optional meta object, which defaults to null when absent.
 */
package com.zenvaria.tv.data.api

internal data class StremioMetaResponse(
    val meta: StremioMeta? = null
)
