/*
 * Wraps a suspend call that fetches the addon's content from the repository in "vod" mode.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon

class AddonVodFetch(private val repository: StreamRepository, private val addon: Addon) :
        suspend () -> Any? {
  override suspend fun invoke(): Any? {
    return StreamRepository.fetchByType(repository = repository, addon = addon, mode = "vod")
  }
}
