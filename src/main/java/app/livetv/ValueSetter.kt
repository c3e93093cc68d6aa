/*
 * Writes a value into one shared state holder, and the kind fixed at construction decides which
 * type the value is cast to. For any kind above 24 or below 0, it instead updates the retry time
 * of the current diagnostic.
 */
package app.livetv

import androidx.compose.runtime.MutableState

// Shared setter; [kind] selects which state value is written.
internal class ValueSetter(private val state : MutableState<Any?>, private val kind : Int) : Function1<Any?, Unit> {
	override operator fun invoke (nextValue : Any?) {
		when (kind) {
			// A cast to a non-null type throws on null or on a value of another type, so the
			// caller must pass the type its kind expects.
			0 -> {
				state.value = nextValue as String
			}
			1 -> {
				state.value = nextValue as Long?
			}
			2 -> {
				// The Boolean is unboxed and then boxed again with valueOf, so a null here throws
				// instead of being stored.
				state.value = java.lang.Boolean.valueOf(nextValue as Boolean)
			}
			3 -> {
				state.value = nextValue as String?
			}
			4 -> {
				state.value = nextValue as PlaybackDiagnostic?
			}
			5 -> {
				state.value = java.lang.Boolean.valueOf(nextValue as Boolean)
			}
			6 -> {
				state.value = nextValue as String?
			}
			7 -> {
				state.value = nextValue as EnrichedChannel?
			}
			8 -> {
				state.value = java.lang.Boolean.valueOf(nextValue as Boolean)
			}
			9 -> {
				state.value = java.lang.Boolean.valueOf(nextValue as Boolean)
			}
			10 -> {
				state.value = java.lang.Boolean.valueOf(nextValue as Boolean)
			}
			11 -> {
				state.value = nextValue as String
			}
			12 -> {
				state.value = nextValue as String
			}
			13 -> {
				state.value = nextValue as String
			}
			14 -> {
				state.value = nextValue as ScreenSection
			}
			15 -> {
				state.value = nextValue as ClientConfig?
			}
			16 -> {
				state.value = nextValue as String
			}
			17 -> {
				state.value = nextValue as Function0<*>?
			}
			18 -> {
				state.value = nextValue as String
			}
			19 -> {
				state.value = nextValue as String
			}
			20 -> {
				state.value = nextValue as String
			}
			21 -> {
				state.value = nextValue as String
			}
			22 -> {
				state.value = nextValue as LiveTvSourceFailure?
			}
			23 -> {
				state.value = nextValue as String?
			}
			24 -> {
				state.value = nextValue as PlaybackDiagnostic?
			}
			else -> {
				val retryAtMs : Long = nextValue as Long
				// Only a retryable diagnostic gets the automatic retry time.
				val current = (state.value as PlaybackDiagnostic?)?.takeIf { it.canRetry }
				// Without a retryable diagnostic the state is left unchanged. Otherwise, given a
				// retry time of 12000, the copy clears the technical detail and sets the retry
				// time to 12000.
				if (current != null) {
					state.value = current.copy(technicalDetail = null, automaticRetryAtElapsedMs = retryAtMs)
				}
			}
		}
	}
	
}
