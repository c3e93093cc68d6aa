/*
 * While artwork has not loaded, draws a fallback label in its place: up to the first two
 * characters of the trimmed title, uppercased in the default locale and centered in the BoxScope.
 */
package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import java.util.Locale

private class ResilientArtworkContent(
    private val title: String,
    private val fontSize: TextUnit,
    private val loaded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        if (!loaded.value) {
            // Once loaded turns true, nothing is drawn; a blank title gives an empty Text.
            Text(
                text = title.trim().take(2).uppercase(Locale.getDefault()),
                color = Color.Gray,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                modifier = with(scope) {
                    // align is a BoxScope extension, so with(scope) is needed to call it from this
                    // class.
                    Modifier.align(Alignment.Center)
                }
            )
        }
    }
}
