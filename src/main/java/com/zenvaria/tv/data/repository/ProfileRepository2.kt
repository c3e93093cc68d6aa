package com.zenvaria.tv.data.repository

import android.content.Context
import app.sync2.UserSyncManager
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The profile store under the name the Dagger component (SwitchingProvider id 12) and the
 * continuation frames give it; the body is [ProfileRepository] (joined: the screens declare
 * ProfileRepository and receive this). Constructor as id 12 builds it.
 */
@Singleton
class ProfileRepository2 @Inject constructor(
    context: Context,
    authRepository: AuthRepository,
    userSyncManagerProvider: Provider<UserSyncManager>,
    eventStream: GuardedEventStream,
) : ProfileRepository(context, authRepository, userSyncManagerProvider, eventStream)
