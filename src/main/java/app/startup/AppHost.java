/*
 * Declares no members of its own and only joins nine interfaces into one abstract type, leaving
 * all their methods to subclasses.
 */
package app.startup;

import app.hooks.Listener;
import app.playback3.Marker;
import app.tracking.Tracker;
import app.update.UpdateCallback;
import com.zenvaria.tv.primehub.PrimeHubSessaoDoAparelhoProvider;
import com.zenvaria.tv.worker.TraktSyncWorker;

public abstract class AppHost implements ChannelResult,
        Listener,
        Tracker,
        PrimeHubSessaoDoAparelhoProvider.ProviderMarker,
        Marker,
        UpdateCallback,
        TraktSyncWorker.WorkerEntryPoint,
        pf.c_2,
        rf.a_2 {
}
