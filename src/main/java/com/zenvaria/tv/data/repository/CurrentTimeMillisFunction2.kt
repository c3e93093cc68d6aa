/*
 * Function reference object whose invoke returns the current wall-clock time in milliseconds from
 * System.currentTimeMillis.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl

private object CurrentTimeMillisFunction2 :
    FunctionReferenceImpl(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0),
    Function0<Any?> {
    override fun invoke(): Long = System.currentTimeMillis()
}
