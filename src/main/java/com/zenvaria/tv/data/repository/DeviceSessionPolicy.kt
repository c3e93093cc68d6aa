/*
 * Holds session timing constants and user-facing Portuguese messages for device sessions, plus
 * helpers that read JSON payloads. Two parsers stream a single top-level object with JsonReader
 * and skip keys they do not know. One decides whether the adult PIN field calls for protection,
 * and the other whether hub features are on. Neither parser throws: unreadable input or trailing
 * content gives a separate result, NOT_STRICT or null. The two dispatch helpers branch on entry
 * and playback outcomes and return nothing.
 */
package com.zenvaria.tv.data.repository

import android.util.JsonReader
import android.util.JsonToken
import java.io.StringReader

abstract class DeviceSessionPolicy {
    companion object {
        /**
         * All timing values here are in milliseconds.
         */
        private const val BACKGROUND_ACCOUNT_CHECK_MS = 10_000L
        private const val BACKGROUND_BOOTSTRAP_BUDGET_MS = 45_000L
        private const val LOGIN_TIMEOUT_MS = 20_000L
        private const val ENTRY_MIN_ATTEMPT_MS = 5_000L
        private const val ENTRY_RETRY_WINDOW_MS = 25_000L
        /**
         * The pauses between entry retries: 2,000 ms, then 4,000 ms.
         */
        private val ENTRY_RETRY_PAUSES_MS = longArrayOf(2_000L, 4_000L)
        private const val ENTRY_RECHECK_MS = 8_000L
        /**
         * 5 × 60 × 1,000 = 300,000 ms, which is five minutes.
         */
        private const val PRESENCE_FAILURE_CHECK_MS = 5L * 60L * 1_000L
        private const val RESUME_CHECK_MS = 15_000L
        private const val EXPEL_TIMEOUT_MS = 15_000L

        private const val LOGOUT_RECHECK_MS = 1_500L
        private const val LOGOUT_TIMEOUT_MS = 5_000L

        private const val DEVICE_LOGIN_RETRY_MS = 20_000L
        private const val DEVICE_LOGIN_TIMEOUT_MS = 12_000L
        private const val NO_CONNECTION_MESSAGE =
            "Não foi possível conectar ao painel. Confira a internet do aparelho e tente de novo."
        private const val OTHER_APP_LOGGED_OUT = "Você saiu da conta neste aparelho pelo Exemplo Play."
        private val SESSION_ENDED_FOR_GOOD = setOf("device_logged_out", "device_expelled")
        /**
         * This one is public, unlike the other constants, so code outside this class can show it.
         */
        const val TRIAL_MAIN_PROFILE_ONLY: String =
            "O teste grátis só vale no perfil principal deste aparelho. Entre com a sua conta."

        fun logEntryResult(result: MarkerInterface) {
            when (result) {
                is AccountOkResult -> Unit
                NoResponse -> return
                is RejectedResult -> {
                    "recusada:" + (result.reason ?: "-")
                }
                is UnavailableResult -> return
                is UpgradeInfo -> return
            }
        }

        fun logSessionEvent(event: PlaybackMarker) {
            when (event) {
                Success2 -> Unit
                NoResponseResult -> return
                NotRecognizedState -> return
                is Notice -> return
                OtherAccount -> Unit
                is Unavailable -> return
                is UpgradeInfo2 -> return
            }
        }

        /**
         * Lê o campo "adultMasterPassword" do payload: PROTECT quando ele traz um PIN em texto não
         * cifrado ou um valor que não é texto, UNCHANGED quando falta, está vazio ou já vem cifrado,
         * e NOT_STRICT quando o documento não pode ser lido por inteiro.
         */
        fun parseAdultProtection(payload: String): ProtectionMode {
            return try {
                JsonReader(StringReader(payload)).use { reader ->
                    var sawField = false
                    // The flag is set and never cleared, so a qualifying occurrence of the field
                    // wins over any later blank or encrypted one.
                    var pendingPin = false
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "adultMasterPassword" -> {
                                // A repeated field, or a value that is not a string (JSON null
                                // included), is skipped and forces PROTECT. For example,
                                // {"adultMasterPassword":5} gives PROTECT.
                                if (
                                    sawField ||
                                    reader.peek() != JsonToken.STRING
                                ) {
                                    reader.skipValue()
                                    pendingPin = true
                                } else {
                                    val pin = reader.nextString()
                                    // A blank or already encrypted PIN leaves the flag unchanged,
                                    // so {} and {"adultMasterPassword":""} both end as UNCHANGED.
                                    if (pin.isNotBlank() && !app.core.AdultPinUtils.isEncryptedValue(pin)) {
                                        pendingPin = true
                                    }
                                }
                                sawField = true
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    // Because use is inline, this return leaves parseAdultProtection itself.
                    // Content after the object yields NOT_STRICT, either here or through the
                    // catch.
                    if (reader.peek() != JsonToken.END_DOCUMENT) return ProtectionMode.NOT_STRICT
                    when {
                        pendingPin -> ProtectionMode.PROTECT
                        else -> ProtectionMode.UNCHANGED
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON, a root that is not an object, or an exception thrown by the PIN
                // check all end here.
                ProtectionMode.NOT_STRICT
            }
        }

        /**
         * Lê as chaves do hub no payload. Retorna true quando há alguma chave do hub ou quando a
         * configuração do painel vem ligada, e null quando o documento não pode ser lido por inteiro.
         */
        fun parseHubFlag(payload: String): Boolean? = try {
            JsonReader(StringReader(payload)).use { reader ->
                var hubPlatform = false
                var legacyPlatform = false
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "primeHubUpdate",
                        "primeHubAccount",
                        "primeHubFeatures",
                        "primeHubVisibility" -> {
                            // The presence of any hub key is enough to turn the flag on. Its
                            // value, even null, is skipped without being read.
                            hubPlatform = true
                            reader.skipValue()
                        }
                        "primeHubPanelConfigPayload" -> {
                            // Accepts a boolean, or a string equal to "true" in any case. Other
                            // types read as false, and a repeated key overwrites earlier values.
                            // For example, "TRUE" gives true and 1 gives false.
                            legacyPlatform = when (reader.peek()) {
                                JsonToken.BOOLEAN -> reader.nextBoolean()
                                JsonToken.STRING -> reader.nextString().equals("true", ignoreCase = true)
                                else -> {
                                    reader.skipValue()
                                    false
                                }
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Unreadable or trailing input gives null, which callers can tell apart from
                // false.
                if (reader.peek() == JsonToken.END_DOCUMENT) legacyPlatform || hubPlatform else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
