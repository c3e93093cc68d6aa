package app.settings

import g1.m_2
import kotlinx.coroutines.delay

/**
 * delay is cancellable, so a cancel within 100 ms means callback.a() never runs.
 */
suspend fun delayed100MsCoroutine(callback: m_2){
    delay(100); callback.a()
}
