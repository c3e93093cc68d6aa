/*
 * Four feature flags, with isFeatureEnabled returning the flag that matches each ChannelFilter
 * part.
 */
package app.home

data class Plan(val details: Boolean, val logo: Boolean, val rating: Boolean, val trailer: Boolean) {
    fun isFeatureEnabled(part: ChannelFilter): Boolean = when (part) { ChannelFilter.DETAILS -> details; ChannelFilter.LOGO -> logo; ChannelFilter.RATING -> rating; ChannelFilter.TRAILER -> trailer }
}
