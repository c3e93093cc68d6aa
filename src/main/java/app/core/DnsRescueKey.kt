package app.core

import androidx.datastore.preferences.core.Preferences

/**
 * The settings key of the DNS rescue switch ("primehub_dns_rescue"), under the top-level name the
 * start-up's network setup (app/startup NetworkSetupJob) reads it by; the key itself is
 * [DeviceModeUtils.dnsRescue].
 */
val dnsRescue: Preferences.Key<Boolean>
    get() = DeviceModeUtils.dnsRescue
