/*
 * Sits between a window and its previous callback: each overridden method hands its arguments to
 * the delegate and returns the delegate's result unchanged. Only key dispatch adds behavior,
 * letting FocusErrorReporter absorb an IllegalStateException thrown while the delegate handles the
 * event.
 */
package app.diagnostics

import android.view.ActionMode
import android.view.KeyEvent
import android.view.KeyboardShortcutGroup
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

/**
 * Délégation totale de [Window.Callback]. Seule différence volontaire :
 * `dispatchKeyEvent` est entouré d'un try/catch qui appelle
 * [FocusErrorReporter.handle] — si celui-ci accepte
 * l'IllegalStateException, elle est avalée au lieu d'être relancée.
 */
internal class ForwardingWindowCallback(
    private val delegate: Window.Callback
) : Window.Callback {

    /**
     * Returning true after a handled exception tells the window the key was consumed. The event's
     * keyCode and action go to the reporter along with the exception.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return try {
            delegate.dispatchKeyEvent(event)
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is offered to the reporter. When handle
            // returns false, the same instance is rethrown with its original stack trace.
            if (FocusErrorReporter.handle(e, event.keyCode, event.action)) true else throw e
        }
    }

    // ── Délégation totale du reste ───────────────────────────────────────
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean =
        delegate.dispatchGenericMotionEvent(event)

    /**
     * Shortcut key events bypass the try/catch, so an IllegalStateException thrown here still
     * propagates.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean =
        delegate.dispatchKeyShortcutEvent(event)

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean =
        delegate.dispatchPopulateAccessibilityEvent(event)

    /**
     * Touch, trackball and generic motion events get no exception handling, so whatever the
     * delegate throws reaches the caller.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean =
        delegate.dispatchTouchEvent(event)

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean =
        delegate.dispatchTrackballEvent(event)

    override fun onActionModeFinished(mode: ActionMode?) =
        delegate.onActionModeFinished(mode)

    override fun onActionModeStarted(mode: ActionMode?) =
        delegate.onActionModeStarted(mode)

    override fun onAttachedToWindow() = delegate.onAttachedToWindow()

    override fun onContentChanged() = delegate.onContentChanged()

    /**
     * Panel and menu calls return the delegate's Boolean unchanged, so that value alone is what
     * the window receives.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean =
        delegate.onCreatePanelMenu(featureId, menu)

    /**
     * A null view from the delegate is returned as is.
     */
    override fun onCreatePanelView(featureId: Int): View? =
        delegate.onCreatePanelView(featureId)

    override fun onDetachedFromWindow() = delegate.onDetachedFromWindow()

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean =
        delegate.onMenuItemSelected(featureId, item)

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean =
        delegate.onMenuOpened(featureId, menu)

    override fun onPanelClosed(featureId: Int, menu: Menu) =
        delegate.onPanelClosed(featureId, menu)

    override fun onPointerCaptureChanged(hasCapture: Boolean) =
        delegate.onPointerCaptureChanged(hasCapture)

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean =
        delegate.onPreparePanel(featureId, view, menu)

    /**
     * The nullable shortcut list is handed over as received, so any groups the delegate adds end
     * up in the caller's list.
     */
    override fun onProvideKeyboardShortcuts(
        data: MutableList<KeyboardShortcutGroup>?,
        menu: Menu?,
        deviceId: Int
    ) = delegate.onProvideKeyboardShortcuts(data, menu, deviceId)

    /**
     * Each onSearchRequested overload forwards to its own counterpart on the delegate, never to
     * the other.
     */
    override fun onSearchRequested(): Boolean = delegate.onSearchRequested()

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) =
        delegate.onWindowAttributesChanged(attrs)

    override fun onWindowFocusChanged(hasFocus: Boolean) =
        delegate.onWindowFocusChanged(hasFocus)

    /**
     * Likewise, the one-argument and typed action mode overloads each call the matching delegate
     * overload, and a null ActionMode from the delegate comes back as null.
     */
    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?
    ): ActionMode? = delegate.onWindowStartingActionMode(callback)

    override fun onSearchRequested(event: SearchEvent?): Boolean =
        delegate.onSearchRequested(event)

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? = delegate.onWindowStartingActionMode(callback, type)
}
