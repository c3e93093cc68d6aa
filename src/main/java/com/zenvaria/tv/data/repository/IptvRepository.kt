package com.zenvaria.tv.data.repository

import android.app.ActivityManager
import android.content.Context
import app.sync2.UserSyncManager
import app.sync3.PrimeHubApi
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * IPTV playlists, their channels, guide (EPG) and VOD entries. Constructor as SwitchingProvider
 * id 21 builds it; its members are written from their callers and in-tree pieces.
 *
 * SwitchingProvider then hands it the user sync manager and, unresolved, the session
 * (AuthRepository) and MediaDetailsRepository providers through the three setters (building them
 * here would recurse, as its comment says). The one instance registers itself in the companion,
 * where code without injection (ReliefCheckCoroutine, CacheCleanupJob, ZenvariaApplication)
 * finds it through getInstance / getInstanceOrNull / currentInstance (three names, one lookup).
 * VodLiteEntry is the package's class of that name, which callers name as a member of this class.
 */
@Singleton
class IptvRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val httpClient: OkHttpClient,
    val profileManager: ProfileManager,
    val eventStream: GuardedEventStream,
    val primeHubApi: PrimeHubApi,
) {
    typealias VodLiteEntry = com.zenvaria.tv.data.repository.VodLiteEntry

    /** The Gson the pieces read and write provider JSON and cache files with (plain Gson: guess). */
    val gson: Gson = Gson()

    private var userSync: UserSyncManager? = null
    private var sessionRepositoryProvider: Provider<AuthRepository>? = null
    private var mediaDetailsRepositoryProvider: Provider<MediaDetailsRepository>? = null

    /** Set by SwitchingProvider right after construction (setUserSyncManager). */
    val userSyncManager: UserSyncManager
        get() = checkNotNull(userSync) { "IptvRepository: setUserSyncManager not called" }

    fun setUserSyncManager(manager: UserSyncManager) {
        userSync = manager
    }

    fun setSessionProvider(provider: Provider<AuthRepository>) {
        sessionRepositoryProvider = provider
    }

    fun setTraktProvider(provider: Provider<MediaDetailsRepository>) {
        mediaDetailsRepositoryProvider = provider
    }

    /** The system's low-RAM flag (ActivityManager.isLowRamDevice); callers then load less. */
    fun isLowMemoryDevice(): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    init {
        instance = this
    }

    companion object {
        @Volatile
        private var instance: IptvRepository? = null

        /** The app's instance once Dagger has built it, else null. */
        @JvmStatic
        fun getInstance(): IptvRepository? = instance

        @JvmStatic
        fun getInstanceOrNull(): IptvRepository? = instance

        @JvmStatic
        fun currentInstance(): IptvRepository? = instance
    }
}
