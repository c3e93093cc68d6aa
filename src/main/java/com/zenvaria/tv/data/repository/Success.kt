/*
 * Wraps a football guide snapshot as the successful FootballHomeResult.
 */
package com.zenvaria.tv.data.repository

data class Success(val snapshot: FootballGuideSnapshot) : FootballHomeResult
