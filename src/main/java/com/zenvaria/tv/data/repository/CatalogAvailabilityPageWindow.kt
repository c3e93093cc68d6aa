/*
 * Holds one page of items split into a visible list and a deferred list.
 */
package com.zenvaria.tv.data.repository

data class CatalogAvailabilityPageWindow<T>(
    val visible: List<T>,
    val deferred: List<T>,
)
