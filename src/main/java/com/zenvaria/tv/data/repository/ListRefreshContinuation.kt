/*
 * Passes refreshList zero when forced, otherwise 86,400,000 ms (24 hours).
 */
package com.zenvaria.tv.data.repository

import catalog.CatalogList

suspend fun StreamRepository.listRefreshContinuation(id: String, list: CatalogList, force: Boolean) = refreshList(id, list, if (force) 0L else 24 * 60 * 60_000L)
