/*
 * Hands a CatalogStatus built from the action and preferences to settings.f.a.collect, suspending
 * while that call runs.
 */
package app.details

import app.functions.i0_2
import q0.u0_2

class StateDispatchJob(
    private val settings: i0_2,
    private val preferences: u0_2,
    private val action: () -> Unit
) {
    suspend operator fun invoke() {
        settings.f.a.collect(CatalogStatus(1, action, preferences))
    }
}
