package com.zenvaria.tv.data.repository

/**
 * Supertype of a keyed value store.
 * No class of this name was in the tree; only its implementor
 * (PreferenceStore) shows it, naming it as a supertype without a constructor call, so it is an
 * interface. No member is read through it, so it declares none.
 */
interface ValueStore
