package app.cast

/** A relayed medium: StreamProxy's route is the cast [Route] (origin URL and the headers sent to it). */
typealias ProxyRoute = Route

/** The origin URL the relay fetches for this route. */
val Route.url: String get() = upstream
