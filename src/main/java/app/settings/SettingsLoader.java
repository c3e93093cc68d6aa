package app.settings;

import update.AppUpdateInfo;

import java.util.List;

/**
 * Passes its captured values straight into AccountScreen; the final int constructor argument is
 * not stored.
 */
public final class SettingsLoader implements kotlin.jvm.functions.Function2 {
    public final boolean $backupStatusLoading;
    public final List $backupStatusMessages;
    public final boolean $checkingForUpdates;
    public final String $currentVersion;
    public final String $displayName;
    public final int $downloadProgressPercent;
    public final AppUpdateInfo $latestVersion;
    public final boolean $premiumBadgeEnabled$delegate;
    public final String $premiumExpiresAt;
    public final String $subtitle;
    public final String $updateErrorMessage;
    public final kotlin.jvm.functions.Function0 $onAction;
    public final kotlin.jvm.functions.Function0 $onBackup;
    public final kotlin.jvm.functions.Function0 $onCheckForUpdate;
    public final kotlin.jvm.functions.Function0 $onPrimary;
    public final kotlin.jvm.functions.Function0 $onRestore;

    /**
     * Argument order is load-bearing. Four Strings (display name, current version, premium expiry,
     * subtitle) share one type, and so do five actions (restore, backup, update check, primary,
     * action). A swapped pair compiles and silently shows or wires the wrong thing. The first
     * boolean becomes premiumBadgeEnabled$delegate.
     */
    public SettingsLoader(boolean z, String str, String str2, String str3, String str4, List list, boolean z2, AppUpdateInfo appUpdateInfo, boolean z3, String str5,
            int i, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, kotlin.jvm.functions.Function0 action4, kotlin.jvm.functions.Function0 action5, int i2) {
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
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        SettingsScreensKt.AccountScreen(this.$premiumBadgeEnabled$delegate, this.$displayName, this.$currentVersion, this.$premiumExpiresAt, this.$subtitle, this.$backupStatusMessages, this.$backupStatusLoading, this.$latestVersion, this.$checkingForUpdates, this.$updateErrorMessage, this.$downloadProgressPercent, this.$onRestore, this.$onBackup, this.$onCheckForUpdate, this.$onPrimary, this.$onAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
