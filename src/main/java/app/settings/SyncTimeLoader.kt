/*
 * Runs as a suspending block on a given scope. It fetches the stored last-sync string from
 * syncService on the IO dispatcher, then formats it on the calling context and copies the result
 * into _uiState.
 */
package app.settings

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Carrega o horário da última sincronização e o grava formatado no estado da tela.
internal class SyncTimeLoader(
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val lastSync = withContext(Dispatchers.IO) {
            viewModel.syncService.getLastSyncTime()
        }
        // A missing stored time and an unparsable ISO-8601 string both set lastSyncedAt to null,
        // overwriting any earlier value.
        val formatted = lastSync?.let { iso ->
            try {
                val instant = Instant.parse(iso)
                val formatter = DateTimeFormatter.ofPattern("d 'de' MMMM 'de' yyyy 'às' HH:mm", Locale("pt", "BR"))
                // The instant is shown in the device's current time zone, with month names in
                // Brazilian Portuguese.
                formatter.withZone(ZoneId.systemDefault()).format(instant)
            } catch (_: Exception) { null }
        }
        viewModel._uiState.value = viewModel._uiState.value.copy(lastSyncedAt = formatted)
    }
}
