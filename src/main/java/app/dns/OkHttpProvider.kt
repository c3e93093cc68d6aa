package app.dns

/**
 * The shared HTTP clients and DNS state under the name the start-up's network setup
 * (app/startup NetworkSetupJob) calls them by: the same object as [HttpClients], which holds the
 * fuller set of members.
 */
typealias OkHttpProvider = HttpClients
