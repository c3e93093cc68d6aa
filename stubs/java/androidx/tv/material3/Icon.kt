// STAND-IN for androidx.tv:tv-material3's Icon, which the Maven registry here does not serve (see
// README.md, "Stand-ins"). Written from its callers, who all pass an ImageVector, a content
// description, a modifier and a tint. It hands on to the served androidx.compose.material3.Icon,
// which sizes, tints and draws the vector.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier,
    tint: Color,
) {
    androidx.compose.material3.Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}
