/*
 * Builds lookup tables indexed by an enum constant's ordinal, or by position. Each listed constant
 * maps to a case number from 1 upward, in the order written, and every slot left untouched stays
 * 0. Each store sits in its own try that swallows NoSuchFieldError. A constant missing at run time
 * leaves its slot at 0 without failing class initialisation, and the later entries are still
 * filled.
 */
package app.playback2;

import androidx.lifecycle.Lifecycle;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.repository.PlaybackGateDecision;

public abstract class EnumSwitchMaps {
    /**
     * BLOCKED gives 1, SHOW_DIALOG 2, PROCEED 3, IGNORE 4 and HOLD_AUTO_ADVANCE 5. Any other
     * PlaybackGateDecision constant gives 0.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$PlaybackGateDecision;
    /**
     * ON_PAUSE gives 1, ON_START 2, ON_RESUME 3 and ON_STOP 4. Events such as ON_CREATE or
     * ON_DESTROY give 0.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    public static final int[] $SwitchMap$playback$PlayerOverlay;

    static {
        int[] iArr = new int[PlaybackGateDecision.values().length];
        try {
            iArr[PlaybackGateDecision.BLOCKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackGateDecision.SHOW_DIALOG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackGateDecision.PROCEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackGateDecision.IGNORE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackGateDecision.HOLD_AUTO_ADVANCE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zenvaria$tv$data$repository$PlaybackGateDecision = iArr;
        int[] iArr2 = new int[Lifecycle.Event.values().length];
        try {
            iArr2[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[Lifecycle.Event.ON_STOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = iArr2;
        // the overlay and prompt tables are built but not kept
        int[] iArr3 = new int[PlayerOverlay.values().length];
        try {
            // Slots are filled by fixed position 0 to 4 rather than through ordinal(). Reading
            // PlayerOverlay.NONE in the later tries only touches the enum class.
            iArr3[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayerOverlay overlay = PlayerOverlay.NONE;
            iArr3[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayerOverlay overlay = PlayerOverlay.NONE;
            iArr3[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayerOverlay overlay = PlayerOverlay.NONE;
            iArr3[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayerOverlay overlay = PlayerOverlay.NONE;
            iArr3[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        int[] iArr4 = new int[PlayerPrompt.values().length];
        try {
            iArr4[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayerPrompt prompt = PlayerPrompt.NONE;
            iArr4[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayerPrompt prompt = PlayerPrompt.NONE;
            iArr4[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        // TV gives 1 and MOVIE gives 2. Any other MediaType stays 0.
        int[] iArr5 = new int[MediaType.values().length];
        try {
            iArr5[MediaType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[MediaType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // this field holds the media type table
        $SwitchMap$playback$PlayerOverlay = iArr5;
    }
}
