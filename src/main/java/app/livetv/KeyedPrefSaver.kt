/*
 * Acts as an (id, selected) callback. A selected id is stored in state. The id, prefixed by a
 * category chosen by index, is then passed to toggleSelection on MutableState2 together with the
 * flag.
 */
package app.livetv

import androidx.compose.runtime.MutableState

class KeyedPrefSaver(
    private val state: MutableState<String?>,
    private val MutableState2: MutableState<*>,
    private val index: Int
) : (String, Boolean) -> Unit {
    override fun invoke(id: String, selected: Boolean) {
        // Index 0 uses the GAMES prefix and 1 uses CHANNEL_OPTIONS. Any other value uses
        // BROADCASTERS, so index 5 with id "42" passes "BROADCASTERS:42".
        when (index) {
            0 -> {
                // Deselecting leaves state holding the last selected id.
                if (selected) {
                    state.value = id
                }
                toggleSelection(MutableState2, "GAMES:$id", selected)
            }

            1 -> {
                if (selected) {
                    state.value = id
                }
                toggleSelection(
                    MutableState2,
                    "CHANNEL_OPTIONS:$id",
                    selected
                )
            }

            else -> {
                if (selected) {
                    state.value = id
                }
                toggleSelection(
                    MutableState2,
                    "BROADCASTERS:$id",
                    selected
                )
            }
        }
    }
}
