package app.dns

/*
 * The four request timeouts (connect, read, write, total ms) under the names their importers use
 * (PlaylistDescriptorFetcher: DelayProfile; FetchVerification: DelayConfig): TimeoutPolicy.
 */

/** [TimeoutPolicy] under the name PlaylistDescriptorFetcher imports. */
typealias DelayProfile = TimeoutPolicy

/** [TimeoutPolicy] under the name FetchVerification imports. */
typealias DelayConfig = TimeoutPolicy
