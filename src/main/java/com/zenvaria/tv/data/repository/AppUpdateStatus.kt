package com.zenvaria.tv.data.repository

/**
 * Supertype of an app-update check's status.
 * No class of this name was in the tree; only its implementors
 * (Upgrade) show it, each naming it as a supertype without a constructor call, so it is an
 * interface. No member is read through it, so it declares none.
 */
interface AppUpdateStatus
