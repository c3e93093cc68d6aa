package com.zenvaria.tv.data.repository

/**
 * The launcher's continue-watching rows under the name the activity, AppNavigation and the player
 * use: [LauncherRepository] (SwitchingProvider builds and passes that class where
 * PlayerViewModel declares this one).
 */
typealias LauncherContinueWatchingRepository = LauncherRepository
