/*
 * Picks which auth error screen to draw from the SyncMarker held in ui, and recomposes whenever
 * that state is replaced. A client failure resolves a reseller label in the background through
 * DeviceIdLoader and, for network errors, starts LifecycleCollector with onDismissUpdate and
 * networkMonitor. A login failure shows a permanent or a retryable error screen, an offline state
 * also starts the collector, and UpdateAvailable draws nothing. The refreshing flag is read from
 * isRefreshing on each recomposition and passed to the client-failure and offline screens.
 */
package app.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ClientFailureState
import com.zenvaria.tv.data.repository.LoginFailureState
import com.zenvaria.tv.data.repository.OfflineState
import com.zenvaria.tv.data.repository.SyncMarker
import com.zenvaria.tv.data.repository.UpdateAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.dns.NetworkMonitor
import screens.ClientFailureScreen
import screens.LoginErrorScreen
import screens.OfflineScreen
import screens.PermanentErrorScreen

@Composable
internal fun AuthScreenContent(
    authRepository: AuthRepository,
    networkMonitor: NetworkMonitor,
    onDismissUpdate: (Boolean) -> Unit,
    onRetry: () -> Unit,
    scope: CoroutineScope,
    onGoToWelcome: () -> Unit,
    onSetError: (String) -> Unit,
    ui: MutableState<SyncMarker>,
    isRefreshing: MutableState<Boolean>,
) {
    when (val content = ui.value) {
        is ClientFailureState -> {
            // The state starts as content.reseller, so a known reseller shows at once. It is keyed
            // on content, so a new failure state restarts DeviceIdLoader, which fills a null
            // reseller from the repository.
            val reseller by produceState(content.reseller, content) {
                DeviceIdLoader(this, content, authRepository)
            }
            if (content.isNetworkError) {
                val lifecycleOwner = LocalLifecycleOwner.current
                // Keyed on the lifecycle owner, so the collector starts once and is cancelled when
                // this branch leaves composition, for example when isNetworkError turns false.
                LaunchedEffect(lifecycleOwner) {
                    LifecycleCollector(lifecycleOwner, onDismissUpdate, networkMonitor)
                }
            }
            // The session-clearing action is launched in the caller's scope rather than one tied
            // to this branch, since clearSession is suspending and the click handler is not.
            ClientFailureScreen(
                content,
                reseller,
                isRefreshing.value,
                onRetry,
                { scope.launch { authRepository.clearSession() } },
                onGoToWelcome,
            )
        }
        is LoginFailureState -> {
            if (content.isPermanent) {
                PermanentErrorScreen(content.message, onGoToWelcome)
            } else {
                LoginErrorScreen(content.message, onSetError, onGoToWelcome)
            }
        }
        OfflineState -> {
            val lifecycleOwner = LocalLifecycleOwner.current
            LaunchedEffect(lifecycleOwner) {
                LifecycleCollector(lifecycleOwner, onDismissUpdate, networkMonitor)
            }
            OfflineScreen(isRefreshing.value, onRetry, onGoToWelcome)
        }
        UpdateAvailable -> {
            // Nothing is shown for this state.
        }
    }
}
