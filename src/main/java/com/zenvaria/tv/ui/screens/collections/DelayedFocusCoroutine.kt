/*
 * Run in a coroutine scope, this calls wg.b0_2.j(150L) and, once that returns,
 * viewModel.loadNextPage(focusEntryTarget, true).
 */
package com.zenvaria.tv.ui.screens.collections

internal class DelayedFocusCoroutine(
    val viewModel: CollectionsViewModel,
    val focusEntryTarget: FocusTarget
) : suspend (wg.a0_2) -> Unit {

    override suspend fun invoke(scope: wg.a0_2) {
        wg.b0_2.j(150L)
        viewModel.loadNextPage(focusEntryTarget, true)
    }
}
