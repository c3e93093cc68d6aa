/*
 * Static wrappers around Android platform calls: job constraints on a JobInfo builder,
 * notification channel setup for one update channel, a strict-mode thread policy option,
 * non-exported receiver registration, font variation on a Paint, and SurfaceTexture creation.
 * createUpdateChannel and findUpdateChannel use the same channel id, so a lookup finds the channel
 * only after it has been created and registered with the NotificationManager.
 */
package app.playback2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.StrictMode;

public abstract class PlatformCompat {
    /**
     * Changes the given builder in place; the flag decides whether the job waits until device
     * storage is not low.
     */
    public static void requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void noOpFirst() {
    }

    /**
     * Changes the builder in place; with true, the job runs only while the battery is not low.
     */
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void applyFontVariation(Paint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }

    public static void clearSound(NotificationChannel notificationChannel) {
        // Passing null for both the sound URI and the audio attributes leaves the channel with no
        // sound.
        notificationChannel.setSound(null, null);
    }

    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }

    public static void enableStrictIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void disableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void setUpdateDescription(NotificationChannel notificationChannel) {
        // The fixed Portuguese text is the description the system shows for this channel in
        // notification settings.
        notificationChannel.setDescription("Avisa quando o Vista Play terminou de se atualizar e não conseguiu abrir sozinho");
    }

    public static NotificationChannel findUpdateChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created yet.
        return notificationManager.getNotificationChannel("primehub_atualizacao");
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, Handler handler) {
        // The null permission means senders need no permission. The handler's thread runs
        // onReceive. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The return value
        // is the first matching sticky intent, or null.
        return context.registerReceiver(broadcastReceiver, intentFilter, null, handler, Context.RECEIVER_NOT_EXPORTED);
    }

    public static SurfaceTexture createSurfaceTexture() {
        // false turns off single-buffer mode, so the texture uses a buffer queue.
        return new SurfaceTexture(false);
    }

    public static void noOpSecond() {
    }

    public static NotificationChannel createUpdateChannel() {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH. The id must stay equal to the one
        // in findUpdateChannel.
        return new NotificationChannel("primehub_atualizacao", "Atualização do app", 4);
    }
}
