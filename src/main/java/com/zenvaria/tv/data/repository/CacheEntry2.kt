/*
 * Pairs a content advisory with the time it stops being valid.
 */
package com.zenvaria.tv.data.repository

import app.sync3.PrimeHubContentAdvisory

data class CacheEntry2(val advisory: PrimeHubContentAdvisory, val expiresAt: Long)
