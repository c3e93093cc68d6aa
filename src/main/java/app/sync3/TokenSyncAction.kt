/*
 * Requests the session presence with a bearer token. It then pushes the presence's watch status,
 * continue list, user state, snapshot and banner message into SessionController.
 */
package app.sync3

import app.dns.ProviderRouter

class TokenSyncAction(
    private val retries: Int,
    private val token: String,
    private val deviceId: String,
    private val client: PrimeHubApi,
) {
    suspend operator fun invoke() {
        // If AuthTokenHolder.enabled.d() is false or the token is blank, the method returns before
        // sending any request.
        val accessToken = if (AuthTokenHolder.enabled.d()) AuthTokenHolder.accessToken.takeUnless { it.isBlank() } else null
        val authorization = accessToken?.let { "Bearer $it" } ?: return
        // TV handling needs both TV mode and TV eligibility.
        val isTv = SessionController.mode == DeviceType2.TV && SessionController.isTvEligible()
        val accountKey = ProviderRouter.accountKey(deviceId)
        val signature = ProviderRefusal(token, retries, accountKey)
        // A null presence ends the sync without changing any state.
        val presence = SessionController.requestSession(client, authorization, SessionController.mode, signature) ?: return

        presence.watchRoom.let { SessionController.applyStatus(it, isTv) }
        SessionController.applyList(presence.cachedContinue)
        SessionController.userState.j(null, presence.userState)
        SessionController.publishSnapshot(presence)
        // The banner is stored as lastMessage before errorHandler.d() is called.
        presence.bannerMessage?.let {
            SessionController.lastMessage = it
            SessionController.errorHandler.d()
        }
    }
}
