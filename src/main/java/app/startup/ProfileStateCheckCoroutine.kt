/*
 * Reports whether an identity state equals the IdentityReady value.
 */
package app.startup

import app.sync3.IdentityReady
import app.sync3.IdentityState

internal fun IdentityState.isReadyState(): Boolean {
    return this == IdentityReady
}
