/*
 * Wraps a WindowManager as a reflective proxy handler. It forwards each call to the real manager
 * and unwraps invocation errors, so callers see the original exception. The one failure it
 * swallows is a toast addView bad-token failure, which is reported to badTokenListener.
 */
package app.core

import android.view.WindowManager
import app.discover.ConstantProvider
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class OverlayWindowHandler(
    private val windowManager: WindowManager,
    private val badTokenListener: ConstantProvider,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        // equals and hashCode are answered by identity on the proxy itself rather than forwarded,
        // so the proxy equals only itself.
        if (method.name == "equals" && method.parameterTypes.size == 1) return proxy === args?.getOrNull(0)
        if (method.name == "hashCode" && method.parameterTypes.isEmpty()) return System.identityHashCode(proxy)
        return try {
            // A null args array means a no-argument method, which cannot be spread.
            if (args == null) method.invoke(windowManager) else method.invoke(windowManager, *args)
        } catch (error: InvocationTargetException) {
            // If the wrapper carries no cause, the wrapper itself is rethrown.
            val cause = error.targetException ?: throw error
            // For addView(view, params) the layout params are the second argument; any other shape
            // gives null and fails the check.
            val params = args?.getOrNull(1) as? WindowManager.LayoutParams
            // A bad token while adding a toast window is reported to the listener instead of crashing.
            val isBenignToastTokenFailure =
                cause is WindowManager.BadTokenException &&
                    method.name == "addView" &&
                    params?.type == WindowManager.LayoutParams.TYPE_TOAST
            if (isBenignToastTokenFailure) {
                try {
                    // A failing listener is ignored so the call still ends quietly with null.
                    badTokenListener.call()
                } catch (ignored: RuntimeException) {
                }
                return null
            }
            throw cause
        }
    }
}
