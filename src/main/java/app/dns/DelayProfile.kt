package app.dns

/**
 * The four request timeouts (connect, read, write, total ms) under the name
 * PlaylistDescriptorFetcher imports: app.sync3.TimeoutPolicy (rule 1 join).
 */
typealias DelayProfile = app.sync3.TimeoutPolicy
