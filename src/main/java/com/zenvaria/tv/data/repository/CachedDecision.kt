/*
 * Holds one eligibility value together with the Long timestamp it was stored at.
 */
package com.zenvaria.tv.data.repository

import app.sync3.PrimeHubKidsEligibility

internal data class CachedDecision(
    val value: PrimeHubKidsEligibility,
    val storedAt: Long
)
