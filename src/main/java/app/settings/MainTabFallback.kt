/*
 * Resets selectedTab to "MAIN" when its value is not in items. A value of "MAIN" is never checked.
 */
package app.settings

import androidx.compose.runtime.MutableState

suspend fun mainTabFallback(items: List<String>, selectedTab: MutableState<String>) {
    if (selectedTab.value != "MAIN") {
        val tabValue = selectedTab.value
        if (!items.contains(tabValue)) {
            selectedTab.value = "MAIN"
        }
    }
}
