/*
 * Turns key events on the live TV player view into calls on the callbacks and ExoPlayer captured
 * at construction: back keys close the overlay or leave the screen, digits go to a digit handler,
 * and media and D-pad keys seek, switch channel, play, pause or select. The constructor copies
 * fourteen values into final fields and onKey only reads them, so a listener always acts on the
 * flags as they were when it was created. Only the first ACTION_DOWN of a key, with repeat count
 * zero, can trigger a callback; repeats and key-up events reach a final consume-or-pass decision
 * at the end of onKey.
 */
package app.livetv;

import android.view.KeyEvent;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Handles remote and keyboard keys for the live TV player.
 */
public final class PlayerKeyListener2 implements View.OnKeyListener {
    /**
     * Called on the first press of BACK or ESCAPE, and only while no overlay is shown.
     */
    public final kotlin.jvm.functions.Function0 $onBackPressed;
    /**
     * Together with $isPipMode, a true value blocks the whole digit, media and D-pad section
     * below; the back key still works.
     */
    public final boolean $isAdPlaying;
    public final boolean $isPipMode;
    /**
     * Receives a one-character string from "0" to "9"; its Boolean result becomes onKey's return
     * value, so this callback decides whether the digit key is consumed.
     */
    public final kotlin.jvm.functions.Function1 $digitInput;
    /**
     * Gives several keys two meanings: when true, left/right and fast-forward/rewind seek by 30000
     * and centre/space call $onSelect; when false, left/right/centre call $playWhenReady instead
     * and fast-forward, rewind, play and pause go unhandled.
     */
    public final boolean $isSeekEnabled;
    /**
     * Receives a signed offset, +30000 for forward keys or -30000 for backward keys; no bounds are
     * applied here.
     */
    public final kotlin.jvm.functions.Function1 $seekPosition;
    public final kotlin.jvm.functions.Function0 $onPlayPause;
    public final kotlin.jvm.functions.Function0 $onSelect;
    public final boolean $numericKeysEnabled;
    /**
     * Receives Boolean.TRUE from D-pad left and Boolean.FALSE from right, centre and enter when
     * seeking is off; MENU passes FALSE whatever the seek flag.
     */
    public final kotlin.jvm.functions.Function1 $playWhenReady;
    public final kotlin.jvm.functions.Function0 $onOverlayBack;
    /**
     * Receives -1 for D-pad up and +1 for D-pad down, regardless of the seek flag.
     */
    public final kotlin.jvm.functions.Function1 $zapChannel;
    public final ExoPlayer $player;
    /**
     * When true, every key except the first back press is consumed with no action.
     */
    public final boolean $overlayShown;

    public PlayerKeyListener2(boolean overlayShown, kotlin.jvm.functions.Function0 onOverlayBack, kotlin.jvm.functions.Function0 onBackPressed, boolean numericKeysEnabled, boolean isAdPlaying, boolean isPipMode, kotlin.jvm.functions.Function1 zapChannel, boolean isSeekEnabled, kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function1 playWhenReady, kotlin.jvm.functions.Function1 seekPosition, ExoPlayer player, kotlin.jvm.functions.Function0 onPlayPause, kotlin.jvm.functions.Function1 digitInput) {
        this.$overlayShown = overlayShown;
        this.$onOverlayBack = onOverlayBack;
        this.$onBackPressed = onBackPressed;
        this.$numericKeysEnabled = numericKeysEnabled;
        this.$isAdPlaying = isAdPlaying;
        this.$isPipMode = isPipMode;
        this.$zapChannel = zapChannel;
        this.$isSeekEnabled = isSeekEnabled;
        this.$onSelect = onSelect;
        this.$playWhenReady = playWhenReady;
        this.$seekPosition = seekPosition;
        this.$player = player;
        this.$onPlayPause = onPlayPause;
        this.$digitInput = digitInput;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        String digit;
        // ESCAPE counts as a back key in every branch below.
        boolean isBackKey = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE;
        boolean overlayShown = this.$overlayShown;
        if (isBackKey && overlayShown) {
            // Only the initial press acts; the matching key-up and auto-repeat events skip this
            // and reach the final return true, so they are consumed and cannot fire a second back
            // action.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                this.$onOverlayBack.invoke();
                return true;
            }
        } else if (!overlayShown) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (isBackKey) {
                    this.$onBackPressed.invoke();
                    return true;
                }
                // Digits and navigation both sit inside this guard, so with numeric keys disabled,
                // an ad playing or picture-in-picture on, D-pad keys do nothing yet are still
                // consumed by the check at the end.
                if (this.$numericKeysEnabled && !this.$isAdPlaying && !this.$isPipMode) {
                    // Number row and numeric keypad keys map to digits.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_0:
                        case KeyEvent.KEYCODE_NUMPAD_0:
                            digit = "0";
                            break;
                        case KeyEvent.KEYCODE_1:
                        case KeyEvent.KEYCODE_NUMPAD_1:
                            digit = "1";
                            break;
                        case KeyEvent.KEYCODE_2:
                        case KeyEvent.KEYCODE_NUMPAD_2:
                            digit = "2";
                            break;
                        case KeyEvent.KEYCODE_3:
                        case KeyEvent.KEYCODE_NUMPAD_3:
                            digit = "3";
                            break;
                        case KeyEvent.KEYCODE_4:
                        case KeyEvent.KEYCODE_NUMPAD_4:
                            digit = "4";
                            break;
                        case KeyEvent.KEYCODE_5:
                        case KeyEvent.KEYCODE_NUMPAD_5:
                            digit = "5";
                            break;
                        case KeyEvent.KEYCODE_6:
                        case KeyEvent.KEYCODE_NUMPAD_6:
                            digit = "6";
                            break;
                        case KeyEvent.KEYCODE_7:
                        case KeyEvent.KEYCODE_NUMPAD_7:
                            digit = "7";
                            break;
                        case KeyEvent.KEYCODE_8:
                        case KeyEvent.KEYCODE_NUMPAD_8:
                            digit = "8";
                            break;
                        case KeyEvent.KEYCODE_9:
                        case KeyEvent.KEYCODE_NUMPAD_9:
                            digit = "9";
                            break;
                        default:
                            digit = null;
                            break;
                    }
                    // Example: KEYCODE_NUMPAD_7 yields "7", which goes to $digitInput, and onKey
                    // returns whatever that callback returns.
                    if (digit != null) {
                        return (Boolean) this.$digitInput.invoke(digit);
                    }
                    boolean seekEnabled = this.$isSeekEnabled;
                    kotlin.jvm.functions.Function0 onSelect = this.$onSelect;
                    kotlin.jvm.functions.Function1 playWhenReady = this.$playWhenReady;
                    kotlin.jvm.functions.Function1 seekPosition = this.$seekPosition;
                    ExoPlayer exoPlayer = this.$player;
                    kotlin.jvm.functions.Function0 onPlayPause = this.$onPlayPause;
                    // With seeking off, these four media keys drop out of this chain and, being
                    // absent from the final list, return false so other handlers can receive them.
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                        if (seekEnabled) {
                            seekPosition.invoke(30000L);
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                        if (seekEnabled) {
                            seekPosition.invoke(-30000L);
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        if (seekEnabled) {
                            ((androidx.media3.common.BasePlayer) exoPlayer).play();
                            onPlayPause.invoke();
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                        if (seekEnabled) {
                            ((androidx.media3.common.BasePlayer) exoPlayer).pause();
                            onPlayPause.invoke();
                            return true;
                        }
                    } else {
                        kotlin.jvm.functions.Function1 zapChannel = this.$zapChannel;
                        // Channel zapping does not depend on $isSeekEnabled; only the sign passed
                        // differs between up and down.
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                zapChannel.invoke(-1);
                                return true;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                zapChannel.invoke(1);
                                return true;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (seekEnabled) {
                                    seekPosition.invoke(-30000L);
                                    return true;
                                }
                                // With seeking off, left passes TRUE here while right, centre,
                                // enter and menu pass FALSE.
                                playWhenReady.invoke(Boolean.TRUE);
                                return true;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (seekEnabled) {
                                    seekPosition.invoke(30000L);
                                    return true;
                                }
                                playWhenReady.invoke(Boolean.FALSE);
                                return true;
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                            case KeyEvent.KEYCODE_ENTER:
                                if (seekEnabled) {
                                    onSelect.invoke();
                                    return true;
                                }
                                playWhenReady.invoke(Boolean.FALSE);
                                return true;
                            case KeyEvent.KEYCODE_MENU:
                                playWhenReady.invoke(Boolean.FALSE);
                                return true;
                            case KeyEvent.KEYCODE_SPACE:
                            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                if (seekEnabled) {
                                    onSelect.invoke();
                                    return true;
                                }
                                // With seeking off, SPACE and PLAY_PAUSE are not handled and, not
                                // being in the final list, return false.
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Decides consumption for every event not already returned: back, the four D-pad
            // directions, centre, ENTER and MENU are consumed even when no action ran, e.g. a held
            // DPAD_DOWN with repeat count 3 returns true without zapping, while any other key
            // returns false.
            if (!isBackKey && keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT && keyCode != KeyEvent.KEYCODE_MENU) {
                return false;
            }
        }
        return true;
    }
}
