/*
 * Provides a RowScope composable that renders the localized retry string as a single Text.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.primehub.tv.R

private object RetryButtonContent {
    @Composable
    fun RowScope.Content() {
        Text(stringResource(R.string.retry))
    }
}
