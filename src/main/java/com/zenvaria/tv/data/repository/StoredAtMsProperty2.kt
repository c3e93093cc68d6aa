/*
 * Keeps a property reference to the storedAtMs field of ProgressState.
 */
package com.zenvaria.tv.data.repository

private val storedAtMsReference = ProgressState::storedAtMs
