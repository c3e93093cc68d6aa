/*
 * Lazy list item content that only emits a blank spacer 6 dp tall, which gives a fixed vertical
 * gap between neighbouring entries.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val SpacerItemContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(6.dp))
}
