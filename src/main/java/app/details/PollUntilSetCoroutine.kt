package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Polls the UI state until the value is set or the request is no longer current.
internal fun pollUntilSet(
    value: Ref.ObjectRef<String?>,
    viewModel: DetailsViewModel,
    requestedAtMs: Long,
    mediaType: MediaType,
    id: Int,
): suspend CoroutineScope.() -> Unit = {
    while (value.element.isNullOrBlank() && isRequestCurrent(requestedAtMs, viewModel, mediaType, id)) {
        // Rechecks every 200 ms. It stops once the URL is non-blank or the request is no longer
        // current, so the value may stay blank.
        delay(200L)
        value.element = viewModel.uiState.value.streamUrl
    }
}
