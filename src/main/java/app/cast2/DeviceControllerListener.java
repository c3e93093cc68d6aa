/*
 * Declares the callbacks delivered through the controller-listener binder interface.
 * DeviceControllerListenerStub reads each incoming transaction and calls one of these methods, so
 * changing a signature here means changing the matching parcel reads there.
 */
package app.cast2;

import android.os.IInterface;

/** Callback interface for device controller events. */
public interface DeviceControllerListener extends IInterface {
    void onApplicationConnected(
            qb.d_2 applicationMetadata,
            String applicationStatus,
            String sessionId,
            boolean wasLaunched);

    void onVolumeChanged(VolumeState state);

    void onMuteChanged(int muted);

    void onConnectionClosed();

    void onSessionIdChanged(SessionId sessionId);

    void onTimeUpdated(long timeMillis);

    void onStandbyChanged(int standby);

    void onMessageReceived(String namespace, String message);

    /**
     * seekState comes first here, although the stub reads the position from the parcel before it.
     */
    void onSeekCompleted(int seekState, long playbackPosition);

    void onAudioChanged(int audioId);

    void onCastError(int errorCode);

    void onDeviceReady(int deviceState);

    void onDataReceived(String namespace, byte[] data);

    void onStatusChanged(int status);

    void onInputChanged(int inputSource);
}
