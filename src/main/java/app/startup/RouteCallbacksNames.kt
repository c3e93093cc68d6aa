package app.startup

import app.navigation.CallbackHolder

/** The holder's callback under the name AppNavigation sets it by: called with each new route. */
@Suppress("UNCHECKED_CAST")
var CallbackHolder.onRouteChange: ((String) -> Unit)?
    get() = (onEvent as ((Any?) -> Any?)?)?.let { event -> { route: String -> event(route); Unit } }
    set(value) {
        onEvent = value?.let { callback -> { route: Any? -> callback(route as String) } }
    }
