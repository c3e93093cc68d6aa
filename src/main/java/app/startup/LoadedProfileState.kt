/*
 * Load-state variant holding the loaded profile, which may be null.
 */
package app.startup

import com.zenvaria.tv.data.model.Profile

data class Loaded(val profile: Profile?) : ProfileLoadState
