/*
 * Gathers view and Compose helpers for tracing checks, error classification, hosting Compose
 * content in an activity and Enter-key handling. The only shared state is the reflection cache
 * used by isTraceEnabled below API 29, which is filled on first success. setComposeContent reuses
 * an earlier ComposeView host, so repeated calls swap content instead of stacking views.
 * handleEnterKey keeps press state in the caller's KeyPressTracker, so DOWN, repeat and UP events
 * of one press must share a tracker.
 */
package app.sync3

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import app.discover.DispatchingCallable
import app.login.ActionHandlers
import app.playback3.KeyAwareFrameLayout
import app.playback3.KeyPressTracker
import app.ui.dialog.safeAccessibilityAppend
import app.ui.layout.ContentPadding
import app.ui.state.EmptyState
import app.ui.state.EmptyStateLambda
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

object ComposeViewUtils {

    // Reflection cache for Trace.isTagEnabled on API levels below 29.
    var isTagEnabledMethod: Method? = null
    /**
     * Holds the TRACE_TAG_APP value read by reflection and is passed to the cached isTagEnabled
     * method on every later call.
     */
    var traceTagApp: Long = 0L

    @Composable
    fun ProvideHostView() {
        val view = LocalView.current
        // Keyed on the view, so a new handler is created only when the hosting view changes.
        val effect = remember(view) { ActionHandlers(26, view) }
        DisposableEffect(view, effect)
    }

    @Composable
    fun DismissibleDialog(onDismissRequest: () -> Unit, padding: ContentPadding?, content: @Composable () -> Unit) {
        safeAccessibilityAppend(onDismissRequest, padding) { content() }
    }

    fun beginTraceSection(s: String) {
        // Section names longer than 127 characters are truncated.
        Trace.beginSection(if (s.length > 127) s.substring(0, 127) else s)
    }

    fun isAccessibilityPoolError(illegalStateException: IllegalStateException): Boolean {
        // Only the exact message together with both a Pools frame and an
        // AccessibilityEvent.recycle frame returns true; any other IllegalStateException returns
        // false.
        if (illegalStateException.message == "Already in the pool!") {
            if (illegalStateException.stackTrace.any { it.className.contains("android.util.Pools") }) {
                return illegalStateException.stackTrace.any {
                    it.className == "android.view.accessibility.AccessibilityEvent" && it.methodName == "recycle"
                }
            }
        }
        return false
    }

    fun isTraceEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= 29) {
            return x7.a_2.a()
        } else {
            try {
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (exception: Exception) {
                // Exceptions thrown inside isTagEnabled are rethrown, unwrapped if already runtime
                // and wrapped otherwise, while reflection lookup failures just report tracing as
                // off.
                if (exception is InvocationTargetException) {
                    val cause = exception.cause
                    if (cause is RuntimeException) {
                        throw cause
                    } else {
                        throw RuntimeException(cause)
                    }
                } else {
                    return false
                }
            }
        }
    }

    fun isTransientError(e: Throwable): Boolean {
        // Example: codes 429 and 503 are transient, 404 and 401 are not; every IOException and
        // MissingAnchorException counts as transient.
        return when (e) {
            is SyncException ->
                e.code == 429 || e.code in 500..599
            is IOException ->
                true
            is MissingAnchorException ->
                true
            else -> false
        }
    }

    @Composable
    fun rememberEmptyState(): EmptyState {
        // The constant keys build the initializer once; rememberSaveable calls it only when
        // nothing was restored through EmptyState.Saver.
        val init = remember(0, 0) { EmptyStateLambda(0) }
        return rememberSaveable(saver = EmptyState.Saver, init = init)
    }

    fun setComposeContent(activity: Activity, composeContent: @Composable () -> Unit) {
        val decorView: View = activity.window.decorView
        val contentRoot = decorView.findViewById<ViewGroup>(android.R.id.content)
        // Only a KeyAwareFrameLayout whose first child is a ComposeView counts as an earlier host;
        // anything else is replaced by a new content view.
        val childAt = contentRoot.getChildAt(0)
        val group = childAt as? KeyAwareFrameLayout
        val existing = group?.getChildAt(0) as? ComposeView
        if (existing != null) {
            existing.setContent(composeContent)
            return
        }
        val frame = KeyAwareFrameLayout(activity)
        val composeView = ComposeView(activity)
        composeView.setContent(composeContent)
        // -2 is WRAP_CONTENT, used for both the ComposeView and the frame.
        frame.addView(composeView, FrameLayout.LayoutParams(-2, -2))
        activity.setContentView(frame, ViewGroup.LayoutParams(-2, -2))
    }

    fun handleEnterKey(
        view: View,
        event: KeyEvent,
        state: KeyPressTracker
    ): Boolean {
        val keyCode = event.keyCode
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false

        val action = event.action
        val isDown = action == KeyEvent.ACTION_DOWN
        val isUp = action == KeyEvent.ACTION_UP

        if (!isDown && !isUp) return false // ignore other actions

        val repeatCount = event.repeatCount
        val downTime = event.downTime

        // Invoked only on the first DOWN, and its Boolean result decides whether the press is
        // tracked.
        val onPress = DispatchingCallable(event, 29, view)

        val handled: Boolean
        if (isDown && repeatCount == 0) {
            // Initial DOWN: track the press only if it was handled
            handled = onPress.invoke() as Boolean
            state.downTime = if (handled) downTime else Long.MIN_VALUE
        } else {
            // Repeats and UP count only for the tracked press
            handled = state.downTime != Long.MIN_VALUE && downTime == state.downTime
            // Example: a handled DOWN with downTime 500 stores 500, a repeat with 500 is handled,
            // and the UP with 500 is handled and resets the tracker.
            if (handled && isUp) {
                state.downTime = Long.MIN_VALUE
            }
        }

        if (!handled) return false

        // Touch-mode focus is requested only on the first handled DOWN, before the event is
        // re-dispatched from the root view.
        if (isDown && event.repeatCount == 0 && view.isInTouchMode) {
            (view.findFocus() ?: view).requestFocusFromTouch()
        }
        view.rootView.dispatchKeyEvent(event)
        return true
    }

    // Suspends until the channel is closed, then runs block (also on cancellation).
    suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
        // Fails with IllegalStateException unless the caller's Job is this producer itself.
        check(kotlin.coroutines.coroutineContext[Job] === this) {
            "awaitClose() can only be invoked from the producer context"
        }
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                invokeOnClose { cont.resume(Unit) }
            }
        } finally {
            block()
        }
    }
}
