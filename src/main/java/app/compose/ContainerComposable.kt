/*
 * Places content in a Box with the layout id "Container" and passes the Box's minimum constraints
 * on to content.
 */
package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId

@Composable
fun ContainerComposable(content: @Composable (() -> Unit)) {
    Box(modifier = Modifier.layoutId("Container"), propagateMinConstraints = true) {
        content()
    }
}
