/*
 * Applies an account-ok entry check: it reconciles session state with the check's account, then
 * sets the entry state to UpdateAvailable. Any other check type fails the cast.
 */
package com.zenvaria.tv.data.repository

private class EntryCheckCoroutine(
    private val authRepository: AuthRepository,
    private val check: MarkerInterface,
) {
    suspend operator fun invoke() {
        val ok = check as AccountOkResult
        authRepository.reconcileSessionState(ok.account)
        authRepository.entryState.value = UpdateAvailable
    }
}
