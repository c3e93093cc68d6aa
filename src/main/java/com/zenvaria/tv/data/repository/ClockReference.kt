/*
 * Exposes System.currentTimeMillis as a zero-argument function object returning the current time
 * in epoch milliseconds.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to java.lang.System.currentTimeMillis().
 */
object ClockReference : FunctionReferenceImpl(
    0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0
), Function0<Any?> {
    override fun invoke(): Long = System.currentTimeMillis()
}
