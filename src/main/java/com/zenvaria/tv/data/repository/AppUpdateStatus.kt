package com.zenvaria.tv.data.repository

/**
 * Supertype of an app-update check's status.
 * Written by repo6 (session 6): no class of this name was in the tree; only its implementors
 * (Upgrade) show it, each naming it as a supertype without a constructor call, so it is an
 * interface. No member is read through it, so it declares none.
 */
interface AppUpdateStatus
