package app.settings

import g1.m_2
import kotlinx.coroutines.delay

/**
 * delay is cancellable, so a cancel within 150 ms means callback.a() never runs.
 */
suspend fun delayed150MsCoroutine(callback: m_2){
    delay(150); callback.a()
}
