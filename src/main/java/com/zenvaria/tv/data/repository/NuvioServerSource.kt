/*
 * Stream provider tied to the NUVIO_SERVER sync type, with a test for whether an addon qualifies.
 */
package com.zenvaria.tv.data.repository

import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.SyncServerType

class NuvioServerSource(private val appApi: PrimeHubApi) : StreamProvider {
    override fun getPlayback(): SyncServerType = SyncServerType.NUVIO_SERVER

    companion object {
        fun isNuvioServer(addon: Addon): Boolean =
            addon.kind == SyncServerType.NUVIO_SERVER && addon.isInstalled && addon.isEnabled &&
                addon.isAvailable != false
    }
}
