package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.dns.NetworkMonitor
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.LoadingAuthState

/**
 * The startup's mandatory update check (MainScreenContent composes it over the startup screens;
 * the decompiled tree calls it UpdateGate, ActionContent being its recomposition lambda): once
 * the stored session has been read ([AuthRepository.authState] no longer loading) and the device
 * is online ([NetworkMonitor.state]), it runs [checkForUpdate] (MainActivity's startup check,
 * which publishes a newer release to the update state holder). A check that finds nothing, fails
 * or times out is run again when the connection comes back; once one has found a release, the
 * gate stays quiet for the rest of the activity. It draws nothing itself: the found release is
 * shown by AppUpdateDialog, whose forced form offers only [onExit] ("Sair").
 * Guess: no body is in the tree; what it does is worked out from its four arguments and from
 * MainActivity.checkForStartupUpdate. [onExit] is taken for its callers' sake and not used here.
 */
@Composable
fun MandatoryUpdateCheck(
    authRepository: AuthRepository,
    networkMonitor: NetworkMonitor,
    checkForUpdate: suspend () -> Boolean,
    @Suppress("UNUSED_PARAMETER") onExit: () -> Unit,
) {
    val authState by authRepository.authState.collectAsState()
    val online by networkMonitor.state.collectAsState()
    var found by rememberSaveable { mutableStateOf(false) }
    val sessionKnown = authState !is LoadingAuthState
    LaunchedEffect(sessionKnown, online, found) {
        if (sessionKnown && online && !found) {
            found = checkForUpdate()
        }
    }
}
