package components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.BodyStyle
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.theme.TitleStyle
import app.update.AppUpdate
import app.update.DownloadingState
import app.update.ReadyToInstallState
import app.update.SourceLoadingEvent
import app.update.UpdateAvailable
import app.update.UpdateDownloader
import app.update.UpdateFailure
import app.update.UpdateInstallTask
import app.update.UpdateResult
import app.update.UpdateStateManager
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import update.AppUpdateRepository

/**
 * The in-app update dialog (MainScreenContent composes it on every path, above the startup
 * screens): it shows the update the state holder carries and takes it through download
 * ([apkDownloader], into the app's private "updates" cache folder, as the home and settings
 * downloads do) and install (UpdateInstallTask mode 0: the APK's size, SHA-256 and signer are
 * checked against the manifest before the PackageInstaller session is committed; a rejected file
 * is deleted). An optional update can be put off ("Agora não" clears the state); a forced one
 * (AppUpdate.forceUpdate) has no way past it but "Sair", which leaves the app. Nothing is drawn
 * while no update is known.
 */
@Composable
fun AppUpdateDialog(
    updateManager: UpdateStateManager,
    appUpdateRepository: AppUpdateRepository,
    apkDownloader: UpdateDownloader,
    onExit: () -> Unit,
) {
    val state by updateManager.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val current = state
    val update: AppUpdate? = when (current) {
        is UpdateAvailable -> current.update
        is DownloadingState -> current.update
        is ReadyToInstallState -> current.update
        is SourceLoadingEvent -> current.update
        is UpdateFailure -> current.update
        else -> null
    }
    // A failure with no update known still shows its message, with only a way to close it.
    if (update == null && current !is UpdateFailure) return
    val forced = update?.forceUpdate == true
    val dismiss = { if (!forced) updateManager.reset() }
    val download = { target: AppUpdate ->
        scope.launch { downloadUpdate(context, updateManager, apkDownloader, target) }
        Unit
    }

    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(dismissOnBackPress = !forced, dismissOnClickOutside = false),
    ) {
        val firstFocus = remember { FocusRequester() }
        Column(
            modifier = Modifier
                .widthIn(max = 560.dp)
                .background(Color(0xFF15151A), RoundedCornerShape(16.dp))
                .padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = if (forced) "Atualização obrigatória" else "Atualização disponível",
                style = TitleStyle,
                color = TextPrimary,
            )
            if (update != null) {
                Text(text = update.title.ifBlank { update.tag }, style = BodyStyle, color = TextPrimary)
                Text(
                    text = "Versão instalada: ${appUpdateRepository.getAppVersionName()}",
                    style = BodyStyle,
                    color = TextSecondary,
                )
                update.notes?.takeIf { it.isNotBlank() }?.let {
                    Text(text = it, style = BodyStyle, color = TextSecondary)
                }
            }
            when (current) {
                is DownloadingState -> {
                    Text(text = "Baixando…", style = BodyStyle, color = TextSecondary)
                    val progress = current.progress
                    if (progress != null) {
                        LinearProgressIndicator(progress = { progress })
                    } else {
                        LinearProgressIndicator()
                    }
                }
                is SourceLoadingEvent -> Text(text = "Instalando…", style = BodyStyle, color = TextSecondary)
                is UpdateFailure -> Text(text = current.message, style = BodyStyle, color = TextSecondary)
                else -> Unit
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                val firstModifier = Modifier.focusRequester(firstFocus)
                when {
                    current is UpdateAvailable ->
                        Button(onClick = { download(current.update) }, modifier = firstModifier) { Text("Baixar") }
                    current is ReadyToInstallState ->
                        Button(
                            onClick = {
                                scope.launch { installUpdate(context, updateManager, current) }
                            },
                            modifier = firstModifier,
                        ) { Text("Instalar") }
                    current is UpdateFailure && update != null ->
                        Button(onClick = { download(update) }, modifier = firstModifier) { Text("Tentar de novo") }
                    else -> Unit
                }
                if (forced) {
                    OutlinedButton(onClick = onExit) { Text("Sair") }
                } else if (current !is DownloadingState && current !is SourceLoadingEvent) {
                    OutlinedButton(onClick = dismiss) { Text(if (current is UpdateFailure) "Fechar" else "Agora não") }
                }
            }
        }
        // The remote's focus starts on the main action when there is one.
        LaunchedEffect(current::class) { runCatching { firstFocus.requestFocus() } }
    }
}

/** Downloads [update]'s APK, publishing progress, then the file ready to install or the failure. */
private suspend fun downloadUpdate(
    context: Context,
    updateManager: UpdateStateManager,
    apkDownloader: UpdateDownloader,
    update: AppUpdate,
) {
    try {
        updateManager.setState(DownloadingState(0.0f, update))
        // Every character outside letters, digits, dot, underscore and dash becomes "_", so the
        // file cannot leave the updates folder.
        val safeFileName = update.assetName.replace("[^a-zA-Z0-9._-]".toRegex(), "_")
        val file = File(File(context.cacheDir, "updates"), safeFileName)
        apkDownloader.downloadTo(update, file) { read, total ->
            if (total != null && total > 0L) {
                updateManager.setState(DownloadingState((read.toFloat() / total).coerceIn(0f, 1f), update))
            }
        }.fold(
            { downloaded -> updateManager.setState(ReadyToInstallState(downloaded.absolutePath, update)) },
            { error -> updateManager.setState(UpdateFailure(error.message ?: "Falha no download", update)) },
        )
    } catch (cancellation: CancellationException) {
        updateManager.markAvailable(update)
        throw cancellation
    }
}

/**
 * Installs the downloaded APK through UpdateInstallTask's verified PackageInstaller session; a
 * file that fails the manifest checks, or a session that fails, becomes an UpdateFailure.
 */
private suspend fun installUpdate(
    context: Context,
    updateManager: UpdateStateManager,
    ready: ReadyToInstallState,
) {
    updateManager.setState(SourceLoadingEvent(ready.update))
    val result = withContext(Dispatchers.IO) {
        UpdateInstallTask(context, File(ready.apkPath), ready.update, 0).invoke()
    }
    when (result) {
        is UpdateResult.Rejected -> updateManager.setState(UpdateFailure(result.message, ready.update))
        UpdateResult.InstallFailed ->
            updateManager.setState(UpdateFailure("Não foi possível instalar a atualização.", ready.update))
        // The system finishes the install (and relaunches the app); the dialog keeps "Instalando…".
        else -> Unit
    }
}
