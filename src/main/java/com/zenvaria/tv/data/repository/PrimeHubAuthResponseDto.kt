package com.zenvaria.tv.data.repository

import org.json.JSONObject

/**
 * The session one of the backend's auth endpoints grants, as TrialAuthCoroutine.kt returns it from
 * PrimeHubApi.trialAuth (auth/trial): the answer's "data", read as BootstrapClient.parseSession
 * reads the same answer: the access token (required), its expiry, and the account's id and login.
 * AuthRepository.startTrial stores it as the session.
 */
data class PrimeHubAuthResponseDto(
    val accessToken: String,
    val expiresAt: String?,
    val accountId: String,
    val login: String,
) {
    companion object {
        /**
         * From the answer's "data"; a missing access token or account throws JSONException (as in
         * BootstrapClient.parseSession), and a missing account id reads "0" (optLong).
         */
        fun fromData(data: JSONObject): PrimeHubAuthResponseDto {
            val account = data.getJSONObject("account")
            return PrimeHubAuthResponseDto(
                accessToken = data.getString("access_token"),
                expiresAt = data.optString("expires_at").takeIf { it.isNotBlank() },
                accountId = account.optLong("id").toString(),
                login = account.optString("login"),
            )
        }
    }
}
