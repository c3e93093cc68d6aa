/*
 * Same IdentityReady equality check as isReadyState, under another name.
 */
package app.startup

import app.sync3.IdentityReady
import app.sync3.IdentityState

internal fun IdentityState.isReadyWatchState(): Boolean {
    return this == IdentityReady
}
