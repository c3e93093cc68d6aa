/*
 * Calls SettingsScreensKt.AccountScreen with a fixed snapshot of account, backup and update data
 * plus five callbacks, all stored at construction, and adds the composer and q0.o_2.f0(1). n
 * ignores its second argument, so every run passes the same values; showing fresh data needs a new
 * instance.
 */
package app.settings;

import update.AppUpdateInfo;

import java.util.List;

public final class SettingsLoader implements lg.f_2 {
    public final boolean $backupStatusLoading;
    public final List $backupStatusMessages;
    public final boolean $checkingForUpdates;
    public final String $currentVersion;
    public final String $displayName;
    public final int $downloadProgressPercent;
    public final AppUpdateInfo $latestVersion;
    /**
     * A plain boolean taken from the first constructor argument; it is also AccountScreen's first
     * argument.
     */
    public final boolean $premiumBadgeEnabled$delegate;
    public final String $premiumExpiresAt;
    public final String $subtitle;
    public final String $updateErrorMessage;
    public final lg.a_2 $onAction;
    public final lg.a_2 $onBackup;
    public final lg.a_2 $onCheckForUpdate;
    public final lg.a_2 $onPrimary;
    public final lg.a_2 $onRestore;

    /**
     * The five actions map in order to $onRestore, $onBackup, $onCheckForUpdate, $onPrimary and
     * $onAction, which is the order AccountScreen receives them in. The field declarations list
     * them in a different order, so place any new parameter by matching the call, not the
     * declarations.
     */
    public SettingsLoader(boolean z, String str, String str2, String str3, String str4, List list, boolean z2, AppUpdateInfo appUpdateInfo, boolean z3, String str5,
            int i, lg.a_2 action, lg.a_2 action2, lg.a_2 action3, lg.a_2 action4, lg.a_2 action5, int i2) {
        this.$premiumBadgeEnabled$delegate = z;
        this.$displayName = str;
        this.$currentVersion = str2;
        this.$premiumExpiresAt = str3;
        this.$subtitle = str4;
        this.$backupStatusMessages = list;
        this.$backupStatusLoading = z2;
        this.$latestVersion = appUpdateInfo;
        this.$checkingForUpdates = z3;
        this.$updateErrorMessage = str5;
        this.$downloadProgressPercent = i;
        this.$onRestore = action;
        this.$onBackup = action2;
        this.$onCheckForUpdate = action3;
        this.$onPrimary = action4;
        this.$onAction = action5;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        SettingsScreensKt.AccountScreen(this.$premiumBadgeEnabled$delegate, this.$displayName, this.$currentVersion, this.$premiumExpiresAt, this.$subtitle, this.$backupStatusMessages, this.$backupStatusLoading, this.$latestVersion, this.$checkingForUpdates, this.$updateErrorMessage, this.$downloadProgressPercent, this.$onRestore, this.$onBackup, this.$onCheckForUpdate, this.$onPrimary, this.$onAction, composer, q0.o_2.f0(1));
        return vf.b0_2.a;
    }
}
