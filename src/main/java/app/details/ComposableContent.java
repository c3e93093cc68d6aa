/*
 * Builds one of five pieces of content in n, chosen by $kind, from six captured values whose types
 * change with the kind. Kinds 0 and 3 wrap their values in a ComposeLambda placed in a
 * Containers.container. Kind 1 keeps a ResetPlaybackStateCoroutine, keyed by a Long, and hands it
 * to q0.o_2.i. Kind 2 builds two LaunchAction objects for ProfileDialogs.showLockSettings. The
 * default branch keeps a ReleasePlayerJob and a PlaybackPoller, which go to q0.o_2.g and q0.o_2.j.
 * Kinds 1, 2 and default store objects with composer.k0 after comparing against composer.P(), so
 * the same instance is reused until the stated checks ask for a new one.
 */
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

public final class ComposableContent implements lg.f_2 {
    /**
     * Picks the branch of n. The three typed constructors fix 0, 2 and 3, while the general
     * constructor stores any value. Every value outside 0 to 3 runs the default branch.
     */
    public final int $kind;
    /**
     * Read as a DeviceType in kind 0 and as a q0.z0_2 giving the key through h() in kind 1. Kind 2
     * reads it as a Profile, kind 3 as the first text, and the default branch as an ApiTvClient.
     */
    public final Object $description;
    /**
     * An lg.a_2 action in kinds 0, 2 and 3. In kind 1 and the default branch it is a q0.z0_2 read
     * through h(), and in the default branch it supplies the position.
     */
    public final Object $errorVisible;
    /**
     * A TimedFlag in kind 0, a q0.y0_2 in kind 1 and the second lg.a_2 in kind 2. Kind 3 uses it
     * as the second text, and the default branch as the q0.b1_2 holding the URL string.
     */
    public final Object $onMoreInfoClick;
    /**
     * By kind: an EntryList, a q0.z0_2, a Context, the third text, or a q0.z0_2 whose h() value
     * joins the polling keys.
     */
    public final Object $onSeeAllInfoClick;
    /**
     * By kind: a ReleaseNoticePrompt, a q0.u0_2, a View, an lg.d_2, or the q0.b1_2 given to
     * PlaybackPoller.
     */
    public final Object $onDetailsLongPress;
    /**
     * The only field with a single declared type. Every kind passes it on, and the default branch
     * also reads a PlaybackStatus from it.
     */
    public final q0.u0_2 $onDetailsPress;

    public ComposableContent(Profile profile, lg.a_2 firstAction, lg.a_2 secondAction, Context context, View view, q0.u0_2 state) {
        this.$kind = 2;
        this.$description = profile;
        this.$errorVisible = firstAction;
        this.$onMoreInfoClick = secondAction;
        this.$onSeeAllInfoClick = context;
        this.$onDetailsLongPress = view;
        this.$onDetailsPress = state;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        c1.i_2 modifier = c1.i_2.a;
        q0.p0_2 empty = q0.k_2.a;
        vf.b0_2 unit = vf.b0_2.a;
        switch (this.$kind) {
            case 0: {
                q0.n_2 composer = (q0.n_2) obj;
                // When the low two bits of the second argument equal 2 and composer.G() returns
                // true, only composer.T() runs. For example, 6 & 3 is 2, so 6 can skip. A value of
                // 3 always builds the content. Every branch repeats this test.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.T();
                } else {
                    c1.l_2 fillWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0F);
                    q0.u0_2 state = this.$onDetailsPress;
                    DeviceType deviceType = (DeviceType) this.$description;
                    EntryList entryList = (EntryList) this.$onSeeAllInfoClick;
                    ReleaseNoticePrompt prompt = (ReleaseNoticePrompt) this.$onDetailsLongPress;
                    TimedFlag timedFlag = (TimedFlag) this.$onMoreInfoClick;
                    lg.a_2 action = (lg.a_2) this.$errorVisible;
                    Containers.container(fillWidth, null, y0.i_2.b(composer, -888563838, new ComposeLambda(deviceType, timedFlag, action, state, entryList, prompt)), composer, 3078, 6);
                }
                return unit;
            }
            case 1: {
                q0.n_2 composer = (q0.n_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.T();
                } else {
                    // The key is read before the lookup and is passed to q0.o_2.i together with
                    // the stored object.
                    Long key = ((q0.z0_2) this.$description).h();
                    composer.Z(425203574);
                    Object cached = composer.P();
                    // The coroutine object is created only when P() returns q0.k_2.a. No captured
                    // value is compared, so later passes reuse the first instance.
                    if (cached == empty) {
                        q0.z0_2 firstLongState = (q0.z0_2) this.$errorVisible;
                        q0.u0_2 state = this.$onDetailsPress;
                        q0.z0_2 keyState = (q0.z0_2) this.$description;
                        q0.y0_2 intState = (q0.y0_2) this.$onMoreInfoClick;
                        q0.z0_2 secondLongState = (q0.z0_2) this.$onSeeAllInfoClick;
                        q0.u0_2 otherState = (q0.u0_2) this.$onDetailsLongPress;
                        ResetPlaybackStateCoroutine coroutine = new ResetPlaybackStateCoroutine(state, keyState, intState, firstLongState, secondLongState, otherState, null);
                        composer.k0(coroutine);
                        cached = coroutine;
                    }
                    lg.f_2 effect = (lg.f_2) cached;
                    composer.r(false);
                    q0.o_2.i(key, effect, composer);
                }
                return unit;
            }
            case 2: {
                q0.n_2 composer = (q0.n_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.T();
                } else {
                    Profile profile = (Profile) this.$description;
                    // Nothing is built unless the profile and both actions are non-null.
                    if (profile != null) {
                        lg.a_2 action = (lg.a_2) this.$errorVisible;
                        if (action != null) {
                            lg.a_2 action2 = (lg.a_2) this.$onMoreInfoClick;
                            if (action2 != null) {
                                String pin = profile.getPin();
                                // A PIN that is null or has length zero gives false.
                                boolean hasPin = !(pin == null || pin.length() == 0);
                                composer.Z(2033606807);
                                Context context = (Context) this.$onSeeAllInfoClick;
                                boolean contextChanged = composer.h(context);
                                View view = (View) this.$onDetailsLongPress;
                                // The non-short-circuit | makes every h and f call run on each
                                // pass. The LaunchAction is rebuilt when any of them returns true
                                // or the slot holds q0.k_2.a.
                                boolean invalid = contextChanged | composer.h(view) | composer.f(action);
                                Object cached = composer.P();
                                q0.u0_2 state = this.$onDetailsPress;
                                if (invalid || cached == empty) {
                                    // The two LaunchAction objects differ only in the action they
                                    // wrap and in their last argument: 7 here and 8 below.
                                    cached = new LaunchAction(action, context, view, state, 7);
                                    composer.k0(cached);
                                }
                                lg.a_2 action3 = (lg.a_2) cached;
                                composer.r(false);
                                composer.Z(2033610740);
                                boolean invalid2 = composer.h(context) | composer.h(view) | composer.f(action2);
                                Object cached2 = composer.P();
                                if (invalid2 || cached2 == empty) {
                                    cached2 = new LaunchAction(action2, context, view, state, 8);
                                    composer.k0(cached2);
                                }
                                lg.a_2 action4 = (lg.a_2) cached2;
                                composer.r(false);
                                ProfileDialogs.showLockSettings(hasPin, action3, action4, composer, 0);
                            }
                        }
                    }
                }
                return unit;
            }
            case 3: {
                q0.n_2 composer = (q0.n_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.T();
                } else {
                    c1.l_2 fillWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0F);
                    c1.d_2 alignment = c1.a_2.t;
                    String secondText = (String) this.$onMoreInfoClick;
                    String thirdText = (String) this.$onSeeAllInfoClick;
                    String firstText = (String) this.$description;
                    lg.d_2 function1 = (lg.d_2) this.$onDetailsLongPress;
                    lg.a_2 action = (lg.a_2) this.$errorVisible;
                    q0.u0_2 state = this.$onDetailsPress;
                    // Kind 3 puts the three strings, the lg.d_2, the action and the state into one
                    // ComposeLambda, placed in the container with alignment c1.a_2.t.
                    Containers.container(fillWidth, alignment, y0.i_2.b(composer, -1596389895, new ComposeLambda(firstText, state, secondText, thirdText, function1, action)), composer, 3126, 4);
                }
                return unit;
            }
            default: {
                q0.n_2 composer = (q0.n_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.T();
                } else {
                    q0.u0_2 state = this.$onDetailsPress;
                    // The status and position are read on every pass and passed with the client to
                    // q0.o_2.g.
                    PlaybackStatus status = (PlaybackStatus) state.getValue();
                    q0.z0_2 positionState = (q0.z0_2) this.$errorVisible;
                    Long position = positionState.h();
                    composer.Z(832426555);
                    boolean stateChanged = composer.f(state);
                    ApiTvClient client = (ApiTvClient) this.$description;
                    // Both calls always run because | does not short-circuit. The release object
                    // is rebuilt when either returns true or the slot holds q0.k_2.a.
                    boolean invalid = stateChanged | composer.h(client);
                    Object cached = composer.P();
                    if (invalid || cached == empty) {
                        cached = new ReleasePlayerJob(client, state, null);
                        composer.k0(cached);
                    }
                    lg.f_2 releaseEffect = (lg.f_2) cached;
                    composer.r(false);
                    q0.o_2.g(client, status, position, releaseEffect, composer);
                    q0.b1_2 urlState = (q0.b1_2) this.$onMoreInfoClick;
                    // Four keys go to q0.o_2.j: the current URL string, the h() value of
                    // $onSeeAllInfoClick, the position read again, and the client.
                    Object[] keys = {(String) urlState.getValue(), ((q0.z0_2) this.$onSeeAllInfoClick).h(), positionState.h(), client};
                    composer.Z(832433582);
                    // Only urlState and client are checked here, so a change in the other two keys
                    // alone does not build a new PlaybackPoller.
                    boolean invalid2 = composer.f(urlState) | composer.h(client);
                    Object cached2 = composer.P();
                    if (invalid2 || cached2 == empty) {
                        q0.b1_2 otherState = (q0.b1_2) this.$onDetailsLongPress;
                        cached2 = new PlaybackPoller(client, urlState, otherState, null);
                        composer.k0(cached2);
                    }
                    lg.f_2 pollEffect = (lg.f_2) cached2;
                    composer.r(false);
                    q0.o_2.j(keys, pollEffect, composer);
                }
                return unit;
            }
        }
    }

    /**
     * Stores kind exactly as given. It is the only constructor that can produce kind 1 or the
     * default branch.
     */
    public ComposableContent(Object description, q0.u0_2 state, q0.u0_2 moreInfo, q0.z0_2 firstLongState, q0.z0_2 secondLongState, q0.u0_2 otherState, int kind) {
        this.$kind = kind;
        this.$description = description;
        this.$onDetailsPress = state;
        this.$onMoreInfoClick = moreInfo;
        this.$errorVisible = firstLongState;
        this.$onSeeAllInfoClick = secondLongState;
        this.$onDetailsLongPress = otherState;
    }

    public ComposableContent(String firstText, q0.u0_2 state, String secondText, String thirdText, lg.d_2 function1, lg.a_2 action) {
        this.$kind = 3;
        this.$description = firstText;
        this.$onDetailsPress = state;
        this.$onMoreInfoClick = secondText;
        this.$onSeeAllInfoClick = thirdText;
        this.$onDetailsLongPress = function1;
        this.$errorVisible = action;
    }

    public ComposableContent(DeviceType deviceType, TimedFlag timedFlag, lg.a_2 action, q0.u0_2 state, EntryList entryList, ReleaseNoticePrompt prompt) {
        this.$kind = 0;
        this.$description = deviceType;
        this.$onMoreInfoClick = timedFlag;
        this.$errorVisible = action;
        this.$onDetailsPress = state;
        this.$onSeeAllInfoClick = entryList;
        this.$onDetailsLongPress = prompt;
    }
}
