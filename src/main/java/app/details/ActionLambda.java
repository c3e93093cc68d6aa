/*
 * One Function2 class stands for six different callbacks, and each constructor overload fixes
 * which one through kind. Five kinds treat the first argument as a Composer. They forward the
 * captured values to one composable: a primary action button, the app dialogs, a login link card,
 * a section header or a mode picker. Kind 4 instead takes two strings and, when the profile may
 * open live TV, calls the pending tab listener with "navigate_tv" and launches a coroutine. The
 * five Object fields hold different types per kind, so invoke must cast them exactly as the
 * matching constructor stored them.
 */
package app.details;

import app.ui.AppUtils;
import app.tv.lists.UiModeDialogs;
import app.ui.details.DetailsScreenKt;
import base.FunctionBase;
import base.Unit;
import client.Client;
import com.zenvaria.tv.data.model.ProfileCapabilities;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import app.core.PlaybackFlags;
import functions.Action;
import functions.Function1;
import functions.Function2;
import app.navigation.ResultNotifyCoroutine;
import app.livetv.CollectionUtils;
import app.livetv.MatchUiKt;
import app.playback3.InterfaceModePickerTexts;
import app.profile.ProfileSelectionViewModel;
import runtime.Composer;
import runtime.ComposerUtils;
import app.settings.SettingsScreensKt;
import ui.Modifier;
import vector.ImageVector;

import java.util.ArrayList;

public final class ActionLambda implements Function2 {
    /**
     * Only the constructors set this, one value per overload (0 to 5); invoke switches on it, and
     * any value other than 0 to 4 reaches the mode picker branch.
     */
    public final int kind;
    /**
     * This slot and the next four are typed Object because their content depends on kind; in kind
     * 4 this one holds the ProfileCapabilities, while in kind 0 it holds the button's ImageVector.
     */
    public final Object primaryActionLabel;
    public final Object secondaryActionLabel;
    public final boolean actionEnabled;
    public final Object payload;
    public final FunctionBase onPlayback;

    /**
     * Builds the live TV callback (kind 4): capabilities, scope, client and result callback are
     * kept for openLiveTv, and actionEnabled is forwarded into the launched coroutine.
     */
    public ActionLambda(ProfileCapabilities primaryActionLabel, CoroutineScope secondaryActionLabel,
            boolean actionEnabled, Client payload, Function1 onPlayback) {
        this.kind = 4;
        this.primaryActionLabel = primaryActionLabel;
        this.secondaryActionLabel = secondaryActionLabel;
        this.actionEnabled = actionEnabled;
        this.payload = payload;
        this.onPlayback = onPlayback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // Each composable branch passes its own fixed constant through updateChangedFlags
                // and hands the result on as the changed-flags argument; the constants do not
                // depend on the invocation arguments.
                int changed = ComposerUtils.updateChangedFlags(196993);
                ImageVector icon = (ImageVector) this.primaryActionLabel;
                Modifier modifier = (Modifier) this.payload;
                Action onClick = (Action) this.onPlayback;
                // The order does not follow the field names: the label string lives in
                // secondaryActionLabel and the Modifier in payload.
                DetailsScreenKt.PrimaryActionButton(icon, (String) this.secondaryActionLabel, this.actionEnabled,
                        modifier, onClick, composer, changed);
                return Unit.INSTANCE;
            }

            case 1: {
                Composer composer = (Composer) obj;
                int changed = ComposerUtils.updateChangedFlags(385);
                Action dismiss = (Action) this.payload;
                // The dismiss action is taken from payload and passed after the action held in
                // onPlayback, with actionEnabled placed after both.
                AppUtils.AppDialogs((ProfileSelectionViewModel) this.primaryActionLabel,
                        (Function2) this.secondaryActionLabel, (Action) this.onPlayback, dismiss, this.actionEnabled,
                        composer, changed);
                return Unit.INSTANCE;
            }

            case 2: {
                Composer composer = (Composer) obj;
                int changed = ComposerUtils.updateChangedFlags(1);
                // secondaryActionLabel is passed first and primaryActionLabel second, matching the
                // order in which the kind 2 constructor takes its two strings.
                SettingsScreensKt.LoginLinkCard((String) this.secondaryActionLabel, (String) this.primaryActionLabel,
                        this.actionEnabled, (Action) this.onPlayback, (Action) this.payload, composer, changed);
                return Unit.INSTANCE;
            }

            case 3: {
                Composer composer = (Composer) obj;
                int changed = ComposerUtils.updateChangedFlags(1);
                // Same string order as kind 2, but here payload is a third String rather than an
                // action.
                MatchUiKt.SectionHeader((String) this.secondaryActionLabel, (String) this.primaryActionLabel,
                        this.actionEnabled, (String) this.payload, (Action) this.onPlayback, composer, changed);
                return Unit.INSTANCE;
            }

            case 4:
                // In this kind the two arguments are not a Composer and flags but two strings,
                // which openLiveTv forwards to the coroutine.
                return openLiveTv(obj, obj2);

            // Reached by kind 5, the only other value a constructor sets; the list of modes, the
            // picker texts, the selection callback and the Modifier are forwarded.
            default: {
                Composer composer = (Composer) obj;
                int changed = ComposerUtils.updateChangedFlags(1);
                UiModeDialogs.ModePicker((ArrayList) this.primaryActionLabel,
                        (InterfaceModePickerTexts) this.secondaryActionLabel, this.actionEnabled,
                        (Function1) this.onPlayback, (Modifier) this.payload, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    // Takes the pending tab callback under its lock, notifies it, then starts the live TV coroutine.
    private Unit openLiveTv(Object obj, Object obj2) {
        ProfileCapabilities capabilities = (ProfileCapabilities) this.primaryActionLabel;
        CoroutineScope scope = (CoroutineScope) this.secondaryActionLabel;
        Client client = (Client) this.payload;
        Function1 onResult = (Function1) this.onPlayback;
        String str = (String) obj;
        String a = (String) obj2;
        // When the profile may not open live TV, no listener is called and nothing is launched;
        // the call just returns Unit.
        if (capabilities.getCanOpenLiveTv()) {
            Function1 function1;
            // Reading and nulling the listener, clearing listenerIndex and switching tab offscreen
            // off happen together under this lock, so a second invocation that also locks it finds
            // null and skips the notification.
            synchronized (CollectionUtils.selectedTabInfo) {
                function1 = CollectionUtils.listeners;
                CollectionUtils.listenerIndex = null;
                CollectionUtils.listeners = null;
                PlaybackFlags.setTabOffscreenEnabled(false);
            }
            // The listener runs after the lock is released, so whatever it does does not execute
            // while holding selectedTabInfo.
            if (function1 != null) {
                function1.invoke("navigate_tv");
            }
            // The coroutine is launched in the captured scope whether or not a listener was
            // waiting, and it receives actionEnabled, both strings, the client and the result
            // callback.
            CoroutineLauncher.launch(scope, null, 0,
                    new ResultNotifyCoroutine(this.actionEnabled, str, a, client, onResult, null), 3);
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 3 (section header): takes its three strings in the order secondary, primary, payload.
     */
    public ActionLambda(String secondaryActionLabel, String primaryActionLabel, boolean actionEnabled,
            String payload, Action onPlayback, int i) {
        this.kind = 3;
        this.secondaryActionLabel = secondaryActionLabel;
        this.primaryActionLabel = primaryActionLabel;
        this.actionEnabled = actionEnabled;
        this.payload = payload;
        this.onPlayback = onPlayback;
    }

    public ActionLambda(String secondaryActionLabel, String primaryActionLabel, boolean actionEnabled,
            Action onPlayback, Action payload, int i) {
        this.kind = 2;
        this.secondaryActionLabel = secondaryActionLabel;
        this.primaryActionLabel = primaryActionLabel;
        this.actionEnabled = actionEnabled;
        this.onPlayback = onPlayback;
        this.payload = payload;
    }

    /**
     * Kind 5 (mode picker): the ArrayList of modes goes into primaryActionLabel and the Modifier
     * into payload.
     */
    public ActionLambda(ArrayList primaryActionLabel, InterfaceModePickerTexts secondaryActionLabel,
            boolean actionEnabled, Function1 onPlayback, Modifier payload, int i) {
        this.kind = 5;
        this.primaryActionLabel = primaryActionLabel;
        this.secondaryActionLabel = secondaryActionLabel;
        this.actionEnabled = actionEnabled;
        this.onPlayback = onPlayback;
        this.payload = payload;
    }

    public ActionLambda(ProfileSelectionViewModel primaryActionLabel, Function2 secondaryActionLabel,
            Action onPlayback, Action payload, boolean actionEnabled, int i) {
        this.kind = 1;
        this.primaryActionLabel = primaryActionLabel;
        this.secondaryActionLabel = secondaryActionLabel;
        this.onPlayback = onPlayback;
        this.payload = payload;
        this.actionEnabled = actionEnabled;
    }

    public ActionLambda(ImageVector primaryActionLabel, String secondaryActionLabel, boolean actionEnabled,
            Modifier payload, Action onPlayback, int i) {
        this.kind = 0;
        this.primaryActionLabel = primaryActionLabel;
        this.secondaryActionLabel = secondaryActionLabel;
        this.actionEnabled = actionEnabled;
        this.payload = payload;
        this.onPlayback = onPlayback;
    }
}
