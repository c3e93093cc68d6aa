package app.livetv

import androidx.compose.runtime.MutableState

/**
 * Callback that writes the value it gets into [state], using [fallbackState] as needed.
 */
class LiveTvCallback(
  private val state: MutableState<Any?>,
  private val fallbackState: MutableState<Any?>,
  private val kind: Int,
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        // Kind 0 expects a Boolean and the other kinds a String; any other value makes the cast
        // throw.
        val subtitles = value as Boolean
        (state as MutableState<Boolean>).value = subtitles
        // Turning the flag on clears the fallback flag; turning it off leaves that flag unchanged.
        if (subtitles) {
          setFlagState(fallbackState, false)
        }
      }
      1 -> {
        val text = value as String
        // Only the first value is kept; a stored fallback wins over the new one.
        if (state.value as String? == null) {
          state.value = fallbackState.value as String? ?: text
        }
      }
      else -> {
        // Any kind other than 0 and 1 behaves exactly like kind 1.
        val text = value as String
        if (state.value as String? == null) {
          state.value = fallbackState.value as String? ?: text
        }
      }
    }
  }
}
