/*
 * Guide state that holds a loaded football guide snapshot.
 */
package app.livetv

import com.zenvaria.tv.data.repository.FootballGuideSnapshot

data class Ready(
    val snapshot: FootballGuideSnapshot,
) : FootballGuideState
