package com.zenvaria.tv.ui.screens.collections

internal class DelayedFocusCoroutine(
    val viewModel: CollectionsViewModel,
    val focusEntryTarget: FocusTarget
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * The next page is loaded only after the call with 150L has returned.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(150L)
        viewModel.loadNextPage(focusEntryTarget, true)
    }
}
