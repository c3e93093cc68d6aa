/*
 * Declares an empty interface with no methods or constants.
 */
package com.zenvaria.tv.data.repository;

public abstract interface SyncMarker {}
