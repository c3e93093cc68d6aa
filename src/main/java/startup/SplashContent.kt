package startup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.loading.SplashScreen
import com.zenvaria.tv.MainActivity

/** What the startup splash shows: the startup view model's loading message, with a spinner while it loads. */
@Composable
fun SplashContent(activity: MainActivity) {
    val state by activity.startupViewModel.uiStateFlow.collectAsState()
    SplashScreen(message = state.loadingMessage, showProgress = state.isLoading)
}
