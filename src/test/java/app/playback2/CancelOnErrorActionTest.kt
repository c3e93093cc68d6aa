package app.playback2

import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Test

/** Every mode cancels the call it holds; no request is sent. */
class CancelOnErrorActionTest {
    @Test
    fun cancelsTheCall() {
        val client = OkHttpClient()
        for (mode in 0..2) {
            val call = client.newCall(Request.Builder().url("http://127.0.0.1:9/").build())
            CancelOnErrorAction(call, mode).invoke(RuntimeException("failed"))
            assertTrue(call.isCanceled())
        }
        val call = client.newCall(Request.Builder().url("http://127.0.0.1:9/").build())
        CancelOnErrorAction(client, call).invoke(null)
        assertTrue(call.isCanceled())
    }
}
