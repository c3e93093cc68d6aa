package com.zenvaria.tv.cast

import android.content.Context
import com.zenvaria.tv.MainActivity
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Cast Options Provider for Google Cast SDK
 *
 * Media Notification Controls:
 * - REWIND
 * - TOGGLE_PLAYBACK: Play/Pause toggle
 * - FORWARD
 * - STOP_CASTING: Disconnect from cast
 *
 * Compact View (shown when notification is collapsed):
 * - Shows TOGGLE_PLAYBACK and STOP_CASTING
 */
class CastOptionsProvider : OptionsProvider {

    /**
     * Returns the cast options that configure the Cast SDK.
     */
    override fun getCastOptions(context: Context): CastOptions {
        // Taken from the class reference rather than a string literal, so renaming MainActivity
        // keeps this value in step.
        val localActivityClassName = MainActivity::class.java.name

        // Notification options: target activity, actions and compact view
        val notificationBuilder = NotificationOptions.Builder()
        notificationBuilder.setTargetActivityClassName(localActivityClassName)
        val actions = listOf(
            "com.google.android.gms.cast.framework.action.REWIND",
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.FORWARD",
            "com.google.android.gms.cast.framework.action.STOP_CASTING"
        )
        // Define which actions show in compact notification view (collapsed)
        // Index positions: 0=Rewind, 1=Play/Pause, 2=Forward, 3=Stop
        val compatActionIndices = intArrayOf(1, 3)
        // The two compact indices need at least two actions; with four actions listed, this check
        // passes.
        var size = actions.size
        if (2 > size) {
            throw IllegalArgumentException("Invalid number of compat actions: 2 > $size.")
        }
        // Every compact index must point into the action list
        for (i in 0 until 2) {
            // Valid indices run from 0 to size minus 1; with four actions, 1 and 3 both pass.
            val index = compatActionIndices[i]
            if (index < 0 || index >= size) {
                size--
                throw IllegalArgumentException("Index $index in compatActionIndices out of range: [0, $size]")
            }
        }
        // A fresh ArrayList copy, so the builder holds its own mutable list rather than the
        // read-only one.
        // Only the first two indices are copied, matching the two that were range-checked above.
        notificationBuilder.setActions(ArrayList(actions), compatActionIndices.copyOf(2))
        notificationBuilder.setSkipStepMs(10000L)
        val notificationOptions = notificationBuilder.build()

        // Create the media options with notification configuration
        val mediaOptions = CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
            .setNotificationOptions(notificationOptions)
            .setMediaSessionEnabled(true)
            .build()

        val namespaces = ArrayList<String>()
        val launchOptions = LaunchOptions()
        // Each setting is named, so a reordering cannot silently change another one.
        return CastOptions.Builder()
            .setReceiverApplicationId("CC1AD845")
            .setSupportedNamespaces(namespaces)
            .setStopReceiverApplicationWhenEndingSession(true)
            .setLaunchOptions(launchOptions)
            .setResumeSavedSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806)
            .setRemoteToLocalEnabled(false)
            .setSessionTransferEnabled(true)
            .setMediaTransferRestrictedToSelfProviders(false)
            .build()
    }

    /**
     * Returns additional session providers.
     * Return null if no additional providers are needed.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Always null; callers must accept null here rather than an empty list.
        return null // No additional session providers needed
    }
}
