package com.zenvaria.tv.data.repository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app-wide event stream that repositories share (SwitchingProvider id 16 builds it with no
 * arguments and hands it to TraktRepository, StreamRepository, IptvRepository and
 * ProfileRepository2). Its members are written from their callers as those come in.
 */
@Singleton
class GuardedEventStream @Inject constructor()
