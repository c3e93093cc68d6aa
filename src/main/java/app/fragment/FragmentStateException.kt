/*
 * Thrown-type exception that carries the fragment it was raised for.
 */
package app.fragment

import fragments.UiFragment

class FragmentStateException(val fragment: UiFragment, message: String) : RuntimeException(
    message
)
