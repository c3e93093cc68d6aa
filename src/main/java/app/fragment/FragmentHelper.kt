package app.fragment

import fragments.FragmentRegistry
import fragments.UiFragment

object FragmentHelper {
    /**
     * Политика, которую возвращает [clearAncestorViews].
     */
    @JvmField
    val EMPTY: FragmentPolicy = FragmentPolicy.DEFAULT

    @JvmStatic
    fun reportFragmentReuse(fragment: UiFragment, previousFragmentId: String) {
        val exception = FragmentStateException(fragment,
            "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
        )
        if (FragmentRegistry.isLoggable(3)) {
            exception.fragment.javaClass
        }

        // Runs whether or not logging is enabled; the exception is built here but not thrown.
        clearAncestorViews(fragment)
    }

    /**
     * Проходит вверх по цепочке родительских фрагментов и для каждого
     * добавленного фрагмента, у которого есть хост, запрашивает его
     * родительский менеджер.
     */
    @JvmStatic
    fun clearAncestorViews(child: UiFragment?): FragmentPolicy {
        var parent = child
        // Walks up to the root; a null child skips the loop and returns EMPTY.
        while (parent != null) {
            // Only fragments that are both added and hosted are asked for their parent manager.
            if (parent.host != null && parent.added) {
                parent.parentManager()
            }
            parent = parent.parentFragment
        }

        return EMPTY
    }
}
