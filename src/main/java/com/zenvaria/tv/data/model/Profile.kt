package com.zenvaria.tv.data.model

import java.util.UUID

/**
 * User profile.
 */
data class Profile(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val avatarColor: Long = AvatarCatalog.randomColor(),
    val avatarId: Int = 0,              // Preset avatar ID
    val isKidsProfile: Boolean = false, // Whether this is a kids profile
    val kidsAge: Int? = null,           // Age setting for kids profile
    val pin: String? = null,            // Optional PIN for profile protection
    val isLocked: Boolean = false,      // Whether the profile is PIN-locked
    val createdAt: Long = System.currentTimeMillis(),
    val lastUsedAt: Long = System.currentTimeMillis()
) {
    companion object {
        // Highest avatar ID
        const val MAX_AVATAR_ID = 84
    }

    /**
     * Non-kids profiles always yield null here, whatever kidsAge holds; for kids profiles the
     * stored age, which may be null, goes through PageSizeOptions.floorOption.
     */
    val validKidsAge: Int?
        get() = if (isKidsProfile) PageSizeOptions.floorOption(kidsAge) else null
}
