/*
 * Injects the activity's repository fields once, each from its own provider in the activity
 * component, wrapped by LazyProvider.lazy.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;

import app.activity.InitializerCallback;
import app.inject.LazyProvider;

public final class ActivityInitializer implements InitializerCallback {
    public final MainActivity activity;

    public ActivityInitializer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void initialize() {
        MainActivity activity = this.activity;

        // isReady is set before any assignment, so a second initialize call on the same activity
        // returns without replacing the fields.
        if (!activity.isReady) {
            activity.isReady = true;

            // The activity component is cast through ComponentMarker to AppComponent, whose
            // moduleA holds the providers. A component of any other type throws ClassCastException
            // here.
            AppComponent2 component = ((AppComponent) ((ComponentMarker) activity.getComponent())).moduleA;
            // Each field receives the wrapper that LazyProvider.lazy returns for the matching
            // provider, not an instance built here.
            activity.authRepository = LazyProvider.lazy(component.multibindingH);
            activity.profileRepository = LazyProvider.lazy(component.provider12);
            activity.userSyncRepository = LazyProvider.lazy(component.provider13);
            activity.contentRepository = LazyProvider.lazy(component.multibindingQ);
            LazyProvider.lazy(component.multibindingK);
            activity.deviceRepository = LazyProvider.lazy(component.provider26);
            activity.providerRepository = LazyProvider.lazy(component.provider38);
            activity.subscriptionRepository = LazyProvider.lazy(component.provider45);
            activity.sessionRepository = LazyProvider.lazy(component.provider46);
            activity.syncRepository = LazyProvider.lazy(component.multibindingT);
            activity.updateStatusManager = LazyProvider.lazy(component.provider41);
            activity.appUpdateRepository = LazyProvider.lazy(component.provider47);
            activity.playerRepository = LazyProvider.lazy(component.provider48);
            activity.settingsRepository = LazyProvider.lazy(component.provider49);
            activity.cacheRepository = LazyProvider.lazy(component.provider21);
        }
    }
}
