/*
 * A FrameLayout that first offers pre-IME key events to w9.w2_2.c together with its own keyState,
 * and passes the event on only when that call returns false. Below API 27 it reports only its own
 * class name for view structure. Accessibility event requests that throw an IllegalStateException
 * accepted by w9.w2_2.f return false.
 */
package app.playback3

import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewStructure
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout

class KeyAwareFrameLayout(context: d.i_2) : FrameLayout(context) {
    val keyState = a1_2()

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        if (w9.w2_2.c(this, event, this.keyState)) {
            return true
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun dispatchProvideStructure(structure: ViewStructure) {
        if (Build.VERSION.SDK_INT < 27) {
            structure.setClassName(KeyAwareFrameLayout::class.java.name)
        } else {
            super.dispatchProvideStructure(structure)
        }
    }

    override fun requestSendAccessibilityEvent(child: View, event: AccessibilityEvent): Boolean {
        return try {
            super.requestSendAccessibilityEvent(child, event)
        } catch (e: IllegalStateException) {
            if (!w9.w2_2.f(e)) {
                // An exception that w9.w2_2.f does not accept propagates to the caller unchanged.
                throw e
            }
            false
        }
    }
}
