/*
 * Property reference object that reads storedAtMs from a CacheEnvelope, casting the receiver
 * without checking its type.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.PropertyReference1Impl

private object StoredAtMsProperty :
    PropertyReference1Impl(CacheEnvelope::class.java, "storedAtMs", "getStoredAtMs()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CacheEnvelope).storedAtMs
    }
}
