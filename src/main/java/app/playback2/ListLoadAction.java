/*
 * Holds the nineteen arguments of one PlaybackUtils.ModePicker call and replays that call each
 * time it is invoked with a Composer, so the picker can be composed again from the stored values.
 * Fields are passed positionally in the constructor's order. Adding or reordering a parameter
 * therefore means changing the field, the constructor argument and the call together.
 */
package app.playback2;

import com.zenvaria.tv.data.model.Device;
import java.util.List;
import lg.Function0;
import lg.Function1;
import lg.Function2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class ListLoadAction implements Function2 {
    /**
     * Only its position matters: this Function1 is the sixteenth value handed to ModePicker.
     */
    public final Function1 $cdnName;
    public final Device $device;
    public final int $manualFrameRateOverrideHz;
    public final Function1 $modePickerTitle;
    public final Function0 $onAudioTrackSelected;
    public final Function0 $onCancel;
    public final Function1 $onModeSelected;
    public final List $phoneAspect;
    public final int $phonePrimaries;
    public final int $phoneRefresh;
    public final int $phoneTransfer;
    public final List $supportedAspectRatioModes;
    public final List $tvHdr;
    public final String $tvName;
    public final String $tvReceiver;
    public final boolean $tvSupportsDv;
    public final boolean $useManualFrameRateOverride;
    /**
     * An int, not a boolean, passed eighth to ModePicker.
     */
    public final int $useManualFrameRateOverrideCheckerEnabled;
    public final int $useManualHdrOverride;

    /**
     * Every argument is stored as given: the lists are kept by reference and nothing is checked
     * for null.
     */
    public ListLoadAction(List supportedAspectRatioModes, Device device, boolean tvSupportsDv, boolean useManualFrameRateOverride, String tvName, List tvHdr, int manualFrameRateOverrideHz, int useManualFrameRateOverrideCheckerEnabled, int useManualHdrOverride, List phoneAspect, int phoneTransfer, int phonePrimaries, int phoneRefresh, String tvReceiver, Function1 onModeSelected, Function1 cdnName, Function1 modePickerTitle, Function0 onCancel, Function0 onAudioTrackSelected, int changed) {
        this.$supportedAspectRatioModes = supportedAspectRatioModes;
        this.$device = device;
        this.$tvSupportsDv = tvSupportsDv;
        this.$useManualFrameRateOverride = useManualFrameRateOverride;
        this.$tvName = tvName;
        this.$tvHdr = tvHdr;
        this.$manualFrameRateOverrideHz = manualFrameRateOverrideHz;
        this.$useManualFrameRateOverrideCheckerEnabled = useManualFrameRateOverrideCheckerEnabled;
        this.$useManualHdrOverride = useManualHdrOverride;
        this.$phoneAspect = phoneAspect;
        this.$phoneTransfer = phoneTransfer;
        this.$phonePrimaries = phonePrimaries;
        this.$phoneRefresh = phoneRefresh;
        this.$tvReceiver = tvReceiver;
        this.$onModeSelected = onModeSelected;
        this.$cdnName = cdnName;
        this.$modePickerTitle = modePickerTitle;
        this.$onCancel = onCancel;
        this.$onAudioTrackSelected = onAudioTrackSelected;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // o_2.f0 always receives the constant 1 here, whatever flags the caller passed.
        PlaybackUtils.ModePicker(this.$supportedAspectRatioModes, this.$device, this.$tvSupportsDv, this.$useManualFrameRateOverride, this.$tvName, this.$tvHdr, this.$manualFrameRateOverrideHz, this.$useManualFrameRateOverrideCheckerEnabled, this.$useManualHdrOverride, this.$phoneAspect, this.$phoneTransfer, this.$phonePrimaries, this.$phoneRefresh, this.$tvReceiver, this.$onModeSelected, this.$cdnName, this.$modePickerTitle, this.$onCancel, this.$onAudioTrackSelected, composer, o_2.f0(1));
        return Unit.INSTANCE;
    }
}
