package app.database

import android.os.IInterface
import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService
import app.database.d_2

/**
 * Removes a dead callback's cookie entry from the service.
 */
class InvalidationCallbackList(
    val service: MultiInstanceInvalidationService
) : RemoteCallbackList<IInterface>() {

    /**
     * The cookie must be the Int key registered for this callback. A callback that is not d_2, or
     * a cookie that is not an Int, throws ClassCastException.
     */
    override fun onCallbackDied(callback: IInterface, cookie: Any?) {
        callback as d_2
        service.q.remove(cookie as Int)
    }
}
