package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Maps the active profile to its audience, using [fallbackId] when there is no profile id. */
internal fun Flow<Profile?>.toActiveProfileAudience(fallbackId: () -> String): Flow<ActiveProfileAudience> =
    map { profile ->
        ActiveProfileAudience(
            profile?.id ?: fallbackId(),
            profile?.isKidsProfile == true,
            profile?.validKidsAge,
        )
    }
