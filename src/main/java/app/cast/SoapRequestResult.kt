package app.cast

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a SOAP action without throwing — returns whether the device accepted it. */
class SoapRequestResult(
    private val device: DlnaDevice,
    private val action: String,
    private val args: List<Pair<String, String>>
) {
    suspend operator fun invoke(): Boolean {
        return try {
            // Runs on IO because the request blocks. Any throwable other than cancellation, including
            // a blank control URL or an HTTP error, becomes false.
            withContext(Dispatchers.IO) { SoapRequest(device, action, args)() }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }
}
