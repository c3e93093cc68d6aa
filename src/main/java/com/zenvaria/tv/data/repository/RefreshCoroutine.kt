/*
 * Private suspend wrapper whose only step is calling IptvRepository.refresh.
 */
package com.zenvaria.tv.data.repository

private suspend fun refreshCoroutine(iptvRepository: IptvRepository) {
    iptvRepository.refresh()
}
