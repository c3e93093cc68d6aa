/*
 * Stores a provider string under two keys within one preferences edit. invoke creates a copy
 * through create, which keeps the view model and providerValue and places the MutablePreferences
 * argument in scope, then runs invokeSuspend. That writes providerValue under the profile key
 * built from dns_provider and again under the view model's dnsProviderPref key, so both writes
 * land in the same MutablePreferences; the body returns Unit without suspending.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class DnsProviderSettingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final SettingsViewModel viewModel;
    public final String providerValue;

    public DnsProviderSettingJob(Continuation continuation, String providerValue, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.providerValue = providerValue;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((DnsProviderSettingJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SettingsViewModel settingsViewModel = this.viewModel;
        DnsProviderSettingJob job = new DnsProviderSettingJob(completion, this.providerValue, settingsViewModel);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.scope;
        SettingsViewModel settingsViewModel = this.viewModel;
        Preferences.Key prefKey = settingsViewModel.profileManager.stringKey("dns_provider");
        String providerValue = this.providerValue;
        prefs.set(prefKey, providerValue);
        // Second write of the same value, under a key held by the view model rather than built
        // from a name; changing one of these two writes without the other leaves the two keys
        // holding different providers.
        prefs.set(settingsViewModel.dnsProviderPref, providerValue);
        return Unit.INSTANCE;
    }
}
