package app.livetv

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The callback [TrackedCall.enqueue] hands the real call: what [TrackedCall.execute] does around
 * a synchronous call, for an asynchronous one. A failure releases the tracked call before the
 * caller hears of it; a response is wrapped by [TrackedCall.prepareResponse] (its body releases the
 * call when closed), and a session ended meanwhile reaches the caller as that failure. The caller
 * sees the tracked call, not the one it wraps. [kind] is the tag the enqueue passes (14), the only
 * one the tree names.
 */
class TrackedCallback(
    private val call: TrackedCall,
    val kind: Int,
    private val delegate: Callback,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        this.call.release()
        delegate.onFailure(this.call, e)
    }

    override fun onResponse(call: Call, response: Response) {
        val prepared = try {
            this.call.prepareResponse(response)
        } catch (e: IOException) {
            delegate.onFailure(this.call, e)
            return
        }
        delegate.onResponse(this.call, prepared)
    }
}
