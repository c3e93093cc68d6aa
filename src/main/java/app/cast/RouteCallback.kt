/*
 * Asks CastManager to refresh its routes when a MediaRouter route is selected, unselected or
 * removed. Added and changed routes are ignored.
 */
package app.cast

import androidx.mediarouter.media.MediaRouter

class RouteCallback : MediaRouter.Callback() {
    override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo) {
        CastManager.refreshRoutes()
    }
    override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo) {
        CastManager.refreshRoutes()
    }
    override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
        CastManager.refreshRoutes()
    }
}
