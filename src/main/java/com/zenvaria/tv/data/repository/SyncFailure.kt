package com.zenvaria.tv.data.repository

/** Failure variant; carries a human-readable [message]. */
data class SyncFailure(val message: String) : ChannelSync() {
    /**
     * Logs show this variant as "Error(...)" rather than by its class name.
     */
    override fun toString(): String = "Error(message=$message)"
}
