/*
 * Builds a coroutine body that stores each list interaction in shared state and then calls the
 * callback. Collection never ends by itself, so it runs until its scope is cancelled.
 */
package app.details

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal fun collectListInteractions(
    listState: LazyListState,
    interactionState: MutableState<Interaction?>,
    onInteraction: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    listState.interactionSource.interactions.collect { interaction ->
        interactionState.value = interaction
        onInteraction()
    }
}
