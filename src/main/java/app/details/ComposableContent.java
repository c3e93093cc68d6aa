package app.details;

import android.content.Context;
import android.view.View;

import com.zenvaria.tv.data.model.Profile;

import components.Containers;
import app.core.DeviceType;
import entries.EntryList;
import livetv.ApiTvClient;
import app.livetv.PlaybackPoller;
import livetv.PlaybackStatus;
import app.livetv.ReleasePlayerJob;
import app.playback2.ResetPlaybackStateCoroutine;
import app.profile.LaunchAction;
import app.profile.ProfileDialogs;

/**
 * One body for five contents. $kind chooses the branch, and the generically named fields hold
 * different values depending on which constructor set the kind.
 */
public final class ComposableContent implements kotlin.jvm.functions.Function2 {
    public final int $kind;
    public final Object $description;
    public final Object $errorVisible;
    public final Object $onMoreInfoClick;
    public final Object $onSeeAllInfoClick;
    public final Object $onDetailsLongPress;
    public final androidx.compose.runtime.MutableState $onDetailsPress;

    /**
     * Kind 2, the profile lock settings.
     */
    public ComposableContent(Profile profile, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, Context context, View view, androidx.compose.runtime.MutableState state) {
        this.$kind = 2;
        this.$description = profile;
        this.$errorVisible = firstAction;
        this.$onMoreInfoClick = secondAction;
        this.$onSeeAllInfoClick = context;
        this.$onDetailsLongPress = view;
        this.$onDetailsPress = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.ui.Modifier.Companion modifier = androidx.compose.ui.Modifier.Companion;
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.$kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the changed value equal 2 and composer.getSkipping() is true, the
                // content is skipped. Every branch uses this same test.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.ui.Modifier fillWidth = androidx.compose.foundation.layout.SizeKt.fillMaxSize(modifier, 1.0F);
                    androidx.compose.runtime.MutableState state = this.$onDetailsPress;
                    DeviceType deviceType = (DeviceType) this.$description;
                    EntryList entryList = (EntryList) this.$onSeeAllInfoClick;
                    ReleaseNoticePrompt prompt = (ReleaseNoticePrompt) this.$onDetailsLongPress;
                    TimedFlag timedFlag = (TimedFlag) this.$onMoreInfoClick;
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.$errorVisible;
                    // The fields are cast back to the types the kind-0 constructor stored; if kind
                    // and field types disagree, a ClassCastException is thrown.
                    Containers.container(fillWidth, null, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -888563838, true, new ComposeLambda(deviceType, timedFlag, action, state, entryList, prompt)), composer, 3078, 6);
                }
                return unit;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The key is read on every composition and passed with the effect below.
                    Long key = ((androidx.compose.runtime.MutableLongState) this.$description).getLongValue();
                    composer.startReplaceGroup(425203574);
                    Object cached = composer.rememberedValue();
                    // The coroutine is built only when nothing is cached yet. Its captured state
                    // holders are never replaced afterwards, because this group has no
                    // invalidation check.
                    if (cached == empty) {
                        androidx.compose.runtime.MutableLongState firstLongState = (androidx.compose.runtime.MutableLongState) this.$errorVisible;
                        androidx.compose.runtime.MutableState state = this.$onDetailsPress;
                        androidx.compose.runtime.MutableLongState keyState = (androidx.compose.runtime.MutableLongState) this.$description;
                        androidx.compose.runtime.MutableIntState intState = (androidx.compose.runtime.MutableIntState) this.$onMoreInfoClick;
                        androidx.compose.runtime.MutableLongState secondLongState = (androidx.compose.runtime.MutableLongState) this.$onSeeAllInfoClick;
                        androidx.compose.runtime.MutableState otherState = (androidx.compose.runtime.MutableState) this.$onDetailsLongPress;
                        ResetPlaybackStateCoroutine coroutine = new ResetPlaybackStateCoroutine(state, keyState, intState, firstLongState, secondLongState, otherState, null);
                        composer.updateRememberedValue(coroutine);
                        cached = coroutine;
                    }
                    kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2) cached;
                    composer.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(key, effect, composer, 0);
                }
                return unit;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Profile profile = (Profile) this.$description;
                    // Nothing is shown unless the profile and both actions are non-null.
                    if (profile != null) {
                        kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.$errorVisible;
                        if (action != null) {
                            kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) this.$onMoreInfoClick;
                            if (action2 != null) {
                                String pin = profile.getPin();
                                // A null pin and an empty pin both count as having no pin.
                                boolean hasPin = !(pin == null || pin.length() == 0);
                                composer.startReplaceGroup(2033606807);
                                Context context = (Context) this.$onSeeAllInfoClick;
                                boolean contextChanged = composer.changedInstance(context);
                                View view = (View) this.$onDetailsLongPress;
                                // The wrapper is rebuilt when the context, the view or the first
                                // action changes. state is not part of this check.
                                boolean invalid = contextChanged | composer.changedInstance(view) | composer.changed(action);
                                Object cached = composer.rememberedValue();
                                androidx.compose.runtime.MutableState state = this.$onDetailsPress;
                                if (invalid || cached == empty) {
                                    cached = new LaunchAction(action, context, view, state, 7);
                                    composer.updateRememberedValue(cached);
                                }
                                kotlin.jvm.functions.Function0 action3 = (kotlin.jvm.functions.Function0) cached;
                                composer.endReplaceGroup();
                                composer.startReplaceGroup(2033610740);
                                // The second wrapper uses the same check with the second action.
                                // The differing trailing ints (7 and 8) are all that separate the
                                // two LaunchAction instances.
                                boolean invalid2 = composer.changedInstance(context) | composer.changedInstance(view) | composer.changed(action2);
                                Object cached2 = composer.rememberedValue();
                                if (invalid2 || cached2 == empty) {
                                    cached2 = new LaunchAction(action2, context, view, state, 8);
                                    composer.updateRememberedValue(cached2);
                                }
                                kotlin.jvm.functions.Function0 action4 = (kotlin.jvm.functions.Function0) cached2;
                                composer.endReplaceGroup();
                                ProfileDialogs.showLockSettings(hasPin, action3, action4, composer, 0);
                            }
                        }
                    }
                }
                return unit;
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.ui.Modifier fillWidth = androidx.compose.foundation.layout.SizeKt.fillMaxSize(modifier, 1.0F);
                    androidx.compose.ui.Alignment alignment = androidx.compose.ui.Alignment.Companion.getTopStart();
                    String secondText = (String) this.$onMoreInfoClick;
                    String thirdText = (String) this.$onSeeAllInfoClick;
                    String firstText = (String) this.$description;
                    kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.$onDetailsLongPress;
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.$errorVisible;
                    androidx.compose.runtime.MutableState state = this.$onDetailsPress;
                    // Kind 3. Three strings, a callback and an action are passed into a full-width
                    // container with a fixed alignment.
                    Containers.container(fillWidth, alignment, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1596389895, true, new ComposeLambda(firstText, state, secondText, thirdText, function1, action)), composer, 3126, 4);
                }
                return unit;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.MutableState state = this.$onDetailsPress;
                    PlaybackStatus status = (PlaybackStatus) state.getValue();
                    androidx.compose.runtime.MutableLongState positionState = (androidx.compose.runtime.MutableLongState) this.$errorVisible;
                    Long position = positionState.getLongValue();
                    composer.startReplaceGroup(832426555);
                    // The release job is recreated when the status holder or the client changes,
                    // not when the status value or the position changes.
                    boolean stateChanged = composer.changed(state);
                    ApiTvClient client = (ApiTvClient) this.$description;
                    boolean invalid = stateChanged | composer.changedInstance(client);
                    Object cached = composer.rememberedValue();
                    if (invalid || cached == empty) {
                        cached = new ReleasePlayerJob(client, state, null);
                        composer.updateRememberedValue(cached);
                    }
                    kotlin.jvm.functions.Function2 releaseEffect = (kotlin.jvm.functions.Function2) cached;
                    composer.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(client, status, position, releaseEffect, composer, 0);
                    androidx.compose.runtime.MutableState urlState = (androidx.compose.runtime.MutableState) this.$onMoreInfoClick;
                    // The keys are the current url, the second long value, the position (read
                    // again here) and the client.
                    Object[] keys = {(String) urlState.getValue(), ((androidx.compose.runtime.MutableLongState) this.$onSeeAllInfoClick).getLongValue(), positionState.getLongValue(), client};
                    composer.startReplaceGroup(832433582);
                    // The poller is recreated only when the url holder or the client changes. The
                    // other state held in $onDetailsLongPress is captured once.
                    boolean invalid2 = composer.changed(urlState) | composer.changedInstance(client);
                    Object cached2 = composer.rememberedValue();
                    if (invalid2 || cached2 == empty) {
                        androidx.compose.runtime.MutableState otherState = (androidx.compose.runtime.MutableState) this.$onDetailsLongPress;
                        cached2 = new PlaybackPoller(client, urlState, otherState, null);
                        composer.updateRememberedValue(cached2);
                    }
                    kotlin.jvm.functions.Function2 pollEffect = (kotlin.jvm.functions.Function2) cached2;
                    composer.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(keys, pollEffect, composer, 0);
                }
                return unit;
            }
        }
    }

    /**
     * Used for kind 1 and for every kind except 0, 2 and 3. invoke casts these fields to narrower
     * holder types than declared here, so callers must pass holders of those types.
     */
    public ComposableContent(Object description, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState moreInfo, androidx.compose.runtime.MutableLongState firstLongState, androidx.compose.runtime.MutableLongState secondLongState, androidx.compose.runtime.MutableState otherState, int kind) {
        this.$kind = kind;
        this.$description = description;
        this.$onDetailsPress = state;
        this.$onMoreInfoClick = moreInfo;
        this.$errorVisible = firstLongState;
        this.$onSeeAllInfoClick = secondLongState;
        this.$onDetailsLongPress = otherState;
    }

    public ComposableContent(String firstText, androidx.compose.runtime.MutableState state, String secondText, String thirdText, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 action) {
        this.$kind = 3;
        this.$description = firstText;
        this.$onDetailsPress = state;
        this.$onMoreInfoClick = secondText;
        this.$onSeeAllInfoClick = thirdText;
        this.$onDetailsLongPress = function1;
        this.$errorVisible = action;
    }

    public ComposableContent(DeviceType deviceType, TimedFlag timedFlag, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState state, EntryList entryList, ReleaseNoticePrompt prompt) {
        this.$kind = 0;
        this.$description = deviceType;
        this.$onMoreInfoClick = timedFlag;
        this.$errorVisible = action;
        this.$onDetailsPress = state;
        this.$onSeeAllInfoClick = entryList;
        this.$onDetailsLongPress = prompt;
    }
}
