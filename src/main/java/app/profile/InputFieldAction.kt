/*
 * One callback type whose behaviour is picked by kind. Kind 0 focuses an EditText and schedules
 * the keyboard to show; any other kind writes a StoredIdentityKey into the identity preferences.
 */
package app.profile

import android.content.Context
import android.widget.EditText
import app.sync3.DeviceIdentityStore
import app.sync3.StoredIdentityKey
import java.io.IOException

class InputFieldAction(
    val context: Context,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if value does not match the kind.
                val input = value as EditText
                input.requestFocus()
                // The keyboard is shown 100 ms after the focus request.
                input.postDelayed(ShowKeyboardRunnable(input, context), 100)
            }
            else -> {
                val stored = value as StoredIdentityKey
                // commit writes synchronously and returns false on failure; that false is turned
                // into an IOException.
                val committed = DeviceIdentityStore.getPrefs(context).edit()
                    .putString("random_key", stored.key)
                    .putString("origem", if (stored.fromFile) "arquivo" else "calculada")
                    .commit()
                if (!committed) throw IOException("Internal identity mirror not committed")
            }
        }
    }
}
