package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.EpgProgram

/**
 * Programs collected for one channel.
 */
data class ChannelPrograms(val programs: List<EpgProgram> = ArrayList()) {
}
