/*
 * Value record pairing a profile with an initial Offset delta.
 */
package app.profile

import androidx.compose.ui.geometry.Offset
import com.zenvaria.tv.data.model.Profile

data class ProfileTransitionVisual(
    val profile: Profile,
    val initialDelta: Offset,
)
