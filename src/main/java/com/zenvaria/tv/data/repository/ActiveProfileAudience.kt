/*
 * Bundles a profile id with its kids flag and optional kids age.
 */
package com.zenvaria.tv.data.repository

data class ActiveProfileAudience(
    val profileId: String,
    val isKids: Boolean,
    val kidsAge: Int?
)
