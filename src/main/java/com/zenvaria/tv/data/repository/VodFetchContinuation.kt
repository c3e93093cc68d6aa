/*
 * Fetches an addon's streams by asking fetchForKind for the "vod" kind.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.Stream2

suspend fun StreamRepository.fetchVod(addon: Addon): List<Stream2> = fetchForKind(addon, "vod")
