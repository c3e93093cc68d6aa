package restore

import android.os.Bundle

/**
 * Checks that a saved-state Bundle can be read with the app's class loader before
 * MainActivity.onCreate hands it to super.onCreate: [verify] reads every value (which unparcels
 * it) and walks nested Bundles. A value that can't be read throws a RuntimeException (e.g.
 * BadParcelableException) or a LinkageError, and MainActivity then drops the whole state.
 */
class BundleVerifier(private val loader: ClassLoader) {
    /** Reads every value of [bundle] and of the Bundles inside it; [depth] is the nesting level. */
    fun verify(depth: Int, bundle: Bundle) {
        bundle.classLoader = loader
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            val value = bundle.get(key)
            if (value is Bundle) {
                verify(depth + 1, value)
            }
        }
    }
}
