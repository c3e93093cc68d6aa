package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sync3.DeviceIdentityStore
import com.primehub.tv.R
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject
import util.formatDeviceCode

/*
 * The settings' account section ("accounts"): what AccountSettingsContent's account rows (its
 * variant 0, "CONTA NOVA STREAM") show, written as a composable. AccountSettingsContent.kt passes the
 * composer by hand (Kotlin that would need most of its lines rewritten, naming SettingsRow and shrunk
 * icon getters that stand nowhere), so it stays out of the build and this file does what its
 * variant-0 branch does. Its version and clear-data rows (the update check, the caller's clear
 * action) and its profile list (variant 2) are left out: their actions are not in the build.
 */

/**
 * [state] with the account section's facts: signed in or not ([signedIn]), and from the account-sync
 * [payload]'s account object (parsePrimeHubSettings: "primeHubAccount", else "account"; the backend's
 * account as BootstrapClient.parseAccount reads it) the customer name ("name"), "login", "expires_at",
 * the plan status ("status") and the server/reseller contact rows (AppHelpers.parseContact and
 * contactToPairs: "Servidor", "Revenda", "WhatsApp", only the non-blank ones, in that order; the holder
 * file AppHelpers.kt stays out, so its two small functions' logic is repeated here). [accountId] is the
 * stored account id, the Login row's fallback. Signed out, every fact is cleared.
 */
fun withAccountFacts(state: SettingsUiState, payload: String?, accountId: String?, signedIn: Boolean): SettingsUiState {
    val account = if (!signedIn || payload.isNullOrBlank()) null else parseSettings(payload).json
    fun field(name: String): String? =
        account?.takeIf { it.has(name) && !it.isNull(name) }?.optString(name)?.trim()?.takeIf { it.isNotEmpty() }
    return state.copy(
        isLoggedIn = signedIn,
        customerName = field("name"),
        login = field("login"),
        username = if (signedIn) accountId else null,
        expiresAt = field("expires_at"),
        plan = field("status"),
        accountDetails = contactPairs(account),
        syncMessage = if (signedIn) state.syncMessage else null,
    )
}

private fun contactPairs(account: JSONObject?): List<Pair<String, String>> {
    if (account == null) return emptyList()
    fun name(obj: JSONObject?, key: String): String? =
        obj?.takeIf { !it.isNull(key) }?.optString(key)?.trim()?.takeIf { it.isNotEmpty() }
    val server = account.optJSONObject("server")
    val reseller = account.optJSONObject("reseller")
    return listOfNotNull(
        name(server, "name")?.let { "Servidor" to it },
        name(reseller, "name")?.let { "Revenda" to it },
        name(reseller, "whatsapp")?.let { "WhatsApp" to it },
    )
}

/**
 * The "Status do plano" value (SettingsScreensKt.planStatusText): null while signed out or without a
 * status, otherwise the account's status as the backend wrote it (nothing in the tree words it).
 */
fun planStatusText(plan: String?, loggedIn: Boolean): String? {
    if (!loggedIn) return null
    return plan?.trim()?.takeIf { it.isNotEmpty() }
}

/**
 * The "Expiração" value (SettingsScreensKt.formatDate): "-" without a date; an ISO date or date-time
 * ("2027-01-31", "2027-01-31 23:59:00", "2027-01-31T23:59:00Z") as dd/MM/yyyy; anything else as it
 * came. Guess: the day-first form, as the app's other dates are shown in Portuguese.
 */
fun formatDate(value: String?): String {
    val text = value?.trim()?.takeIf { it.isNotEmpty() } ?: return "-"
    val day = text.take(10)
    return runCatching {
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { isLenient = false }
        SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(parser.parse(day)!!)
    }.getOrDefault(text)
}

/**
 * The account rows: signed in, "Cliente" (the customer name, "Nova Stream" when blank), "Login" (the
 * login, else the stored account id, else "-"), "Código do aparelho" (the device key as the gate
 * shows it, formatDeviceCode, "-" until resolved), "Expiração", "Status do plano", the contact rows,
 * "Forçar sincronização" ([SettingsViewModel.forceSync]) and "Sair" ([SettingsViewModel.logout]);
 * signed out, the one row "Nova Stream" / "Entrar" ([onSignIn]).
 * Guesses: the icons (the class reads them through shrunk getters), except the contact rows' Dns,
 * Storefront and Phone, whose paths the class builds.
 */
@Composable
fun AccountSettingsSection(model: SettingsViewModel, state: SettingsUiState, onSignIn: () -> Unit) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (!state.isLoggedIn) {
            AccountRow(Icons.Filled.Person, "Nova Stream", null, "Entrar", onSignIn)
            return@Column
        }
        AccountRow(Icons.Filled.Person, "Cliente", "Conta Nova Stream vinculada neste aparelho.",
            state.customerName?.takeIf { it.isNotBlank() } ?: "Nova Stream")
        AccountRow(Icons.Filled.AccountCircle, "Login", null,
            (state.login ?: state.username)?.takeIf { it.isNotBlank() } ?: "-")
        AccountRow(Icons.Filled.Tv, "Código do aparelho", null, formatDeviceCode(DeviceIdentityStore.deviceId) ?: "-")
        AccountRow(Icons.Filled.Event, "Expiração", null, formatDate(state.expiresAt))
        AccountRow(Icons.Filled.Info, "Status do plano", null, planStatusText(state.plan, state.isLoggedIn) ?: "-")
        state.accountDetails.forEach { (label, detail) ->
            val icon = when (label) {
                "Servidor" -> Icons.Filled.Dns
                "Revenda" -> Icons.Filled.Storefront
                else -> Icons.Filled.Phone
            }
            AccountRow(icon, label, null, detail)
        }
        AccountRow(Icons.Filled.Sync, "Forçar sincronização",
            state.syncMessage ?: "Enviar e baixar agora os dados da conta na nuvem.",
            if (state.isSyncing) "Sincronizando..." else "Sincronizar") { model.forceSync() }
        AccountRow(Icons.AutoMirrored.Filled.Logout, stringResource(R.string.log_out),
            "Encerrar a sessão Nova Stream neste aparelho.", "Sair") { model.logout() }
    }
}

/** One account row: icon, title (and subtitle), and its value at the right; rows without an action do nothing on a click. */
@Composable
private fun AccountRow(icon: ImageVector, title: String, subtitle: String?, value: String, onClick: () -> Unit = {}) {
    Row(
        Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = Color.White.copy(alpha = 0.8f), modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, fontSize = 16.sp)
            subtitle?.let { Text(it, color = Color.White.copy(alpha = 0.55f), fontSize = 13.sp) }
        }
        Text(value, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
    }
}
