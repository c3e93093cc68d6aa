package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.seasonal.SeasonalScreen
import app.seasonal.rememberSeasonalTheme
import app.splash.SplashScreens
import app.theme.AppColors
import app.theme.BodyStyle
import app.theme.TextSecondary

/**
 * The startup screen AppNavigation shows until navigation can be built: the startup status
 * [message] (none when blank) over a black screen, with a spinner while [showProgress]. During a
 * season whose theme lists the splash (rememberSeasonalTheme(SeasonalScreen.SPLASH)), the app's
 * seasonal splash (SplashScreens.showSplash: logo, progress, the season's backdrop and greeting)
 * in its place, with the message as its line.
 */
@Composable
fun SplashScreen(
    message: String,
    showProgress: Boolean,
) {
    if (rememberSeasonalTheme(SeasonalScreen.SPLASH) != null) {
        SplashScreens.showSplash(headerTitle = message)
        return
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showProgress) {
            CircularProgressIndicator(modifier = Modifier.size(36.dp), color = AppColors.accent)
        }
        if (message.isNotBlank()) {
            Text(text = message, style = BodyStyle, color = TextSecondary)
        }
    }
}
