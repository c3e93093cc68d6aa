package installcheck

import integrity.InstallIntegrity

/**
 * The install-integrity check ZenvariaApplication.onCreate runs on a daemon thread
 * ("install-integrity") while integrity.InstallIntegrity has no result. [kind] is the merged
 * lambda's kind (4 at that call site).
 *
 * The check's own logic (what it reads from the installed package and device, and the
 * app.envelope DeviceSnapshot it hands InstallIntegrity.callback) is not in the tree, so this
 * check never passes: it stores "not verified" as the result and builds no snapshot, so the
 * callback is not called. Nothing here grants a pass.
 */
class InstallCheckRunnable(private val kind: Int) : Runnable {
    override fun run() {
        synchronized(InstallIntegrity) {
            if (InstallIntegrity.result == null) {
                InstallIntegrity.result = NOT_VERIFIED
            }
        }
    }

    companion object {
        const val NOT_VERIFIED = "not verified"
    }
}
