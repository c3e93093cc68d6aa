package app.pin

import com.zenvaria.tv.data.model.Profile

/**
 * Whether [profile] has a PIN of its own (a non-empty stored PIN): ProfileSelectHandler then asks
 * for it before a select or an edit.
 */
fun hasNonEmptyText(profile: Profile): Boolean = !profile.pin.isNullOrEmpty()
