/*
 * Pairs a ContinueWatchingItem2 with a flag marking whether it is throttled.
 */
package com.zenvaria.tv.data.repository

class ThrottledItem(val item: ContinueWatchingItem2, val throttled: Boolean)
