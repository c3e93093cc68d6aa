/*
 * Pairs an EPG program with its guide item state.
 */
package app.livetv

import com.zenvaria.tv.data.model.EpgProgram

data class FullscreenGuideItem(
    val program: EpgProgram,
    val state: GuideItemType,
)
