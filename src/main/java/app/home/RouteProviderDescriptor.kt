/*
 * Holds either a category list or a copied route list, tagged by `kind`. `fromBundle` reads the
 * "routes" bundle list and the "supportsDynamicGroupRoute" flag into a kind-1 instance. Only kind
 * 1 overrides the text form.
 */
package app.home

import android.os.Bundle
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

/** [kind] 0 holds a category list, 1 a media route provider descriptor, 2 nothing. */
class RouteProviderDescriptor {
    val kind: Int
    var items: List<*>? = null
    var flag: Boolean = false

    /**
     * The list is stored as given, without copying.
     */
    constructor(flag: Boolean, categories: List<*>) {
        this.kind = 0
        this.items = categories
        this.flag = flag
    }

    constructor(routes: ArrayList<androidx.mediarouter.media.MediaRouteDescriptor?>, flag: Boolean) {
        this.kind = 1
        // An empty input shares the empty list; otherwise the routes are copied, so later changes
        // to the argument don't show here.
        if (routes.isEmpty()) {
            this.items = Collections.emptyList<androidx.mediarouter.media.MediaRouteDescriptor?>()
        } else {
            this.items = Collections.unmodifiableList(ArrayList(routes))
        }
        this.flag = flag
    }

    /**
     * Kind 2 leaves `items` null and `flag` false.
     */
    constructor() {
        this.kind = 2
    }

    override fun toString(): String {
        return when (kind) {
            1 -> {
                val routes = items!!
                val builder = StringBuilder("MediaRouteProviderDescriptor{ routes=")
                    .append(Arrays.toString(routes.toTypedArray()))
                    .append(", isValid=")
                // Valid only if every entry is non-null and reports `isValid`. An empty list
                // counts as valid.
                val valid = routes.all { (it as androidx.mediarouter.media.MediaRouteDescriptor?)?.isValid == true }
                builder.append(valid).append(" }").toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle?): RouteProviderDescriptor? {
            // A null bundle yields null rather than an empty descriptor.
            if (bundle == null) {
                return null
            }
            val routes = ArrayList<androidx.mediarouter.media.MediaRouteDescriptor?>()
            val routeBundles = bundle.getParcelableArrayList<Bundle>("routes")
            // A missing "routes" entry still gives a kind-1 descriptor, with an empty list.
            if (routeBundles != null) {
                for (i in 0 until routeBundles.size) {
                    val routeBundle: Bundle? = routeBundles[i]
                    // A null bundle entry stays null, so positions match the source list.
                    routes.add(if (routeBundle != null) androidx.mediarouter.media.MediaRouteDescriptor.fromBundle(routeBundle) else null)
                }
            }
            // Defaults to false when the key is absent.
            val supportsDynamicGroupRoute = bundle.getBoolean("supportsDynamicGroupRoute", false)
            return RouteProviderDescriptor(routes, supportsDynamicGroupRoute)
        }
    }
}
