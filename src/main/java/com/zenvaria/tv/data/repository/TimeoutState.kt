package com.zenvaria.tv.data.repository

/**
 * Supertype of a timeout state.
 * No class of this name was in the tree; only its implementors
 * (TimedOut) show it, each naming it as a supertype without a constructor call, so it is an
 * interface. No member is read through it, so it declares none.
 */
interface TimeoutState
