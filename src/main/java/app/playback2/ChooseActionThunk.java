/*
 * Focus chooser run as a Function0. It sends a focus request to exactly one of four
 * FocusRequesters, picked from the media type and two flags. The constructor that is called fixes
 * $variant, and with it which rule invoke applies. The two constructors take the same kinds of
 * values in different orders, so the one used is decided by argument order alone.
 */
package app.playback2;

import com.zenvaria.tv.data.model.MediaType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose.FocusRequests;

public final class ChooseActionThunk implements Function0 {
    /**
     * 0 from the constructor that starts with MediaType, 1 from the one that starts with a
     * boolean. No other values are set.
     */
    public final int $variant;
    public final MediaType $mediaType;
    public final androidx.compose.ui.focus.FocusRequester $first;
    public final androidx.compose.ui.focus.FocusRequester $second;
    public final androidx.compose.ui.focus.FocusRequester $third;
    public final androidx.compose.ui.focus.FocusRequester $fallback;
    public final boolean $primaryFlag;
    public final boolean $secondaryFlag;

    public ChooseActionThunk(MediaType type, androidx.compose.ui.focus.FocusRequester first, boolean primaryFlag, androidx.compose.ui.focus.FocusRequester second, boolean secondaryFlag, androidx.compose.ui.focus.FocusRequester third, androidx.compose.ui.focus.FocusRequester fallback) {
        this.$variant = 0;
        this.$mediaType = type;
        this.$first = first;
        this.$primaryFlag = primaryFlag;
        this.$second = second;
        this.$secondaryFlag = secondaryFlag;
        this.$third = third;
        this.$fallback = fallback;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            // TV wins first here. Example: type TV with primaryFlag true still focuses $first. A
            // non-TV type with both flags false falls through to $fallback.
            case 0:
                MediaType mediaType = MediaType.TV;
                if (this.$mediaType == mediaType) {
                    FocusRequests.requestFocus(this.$first);
                } else if (this.$primaryFlag) {
                    FocusRequests.requestFocus(this.$second);
                } else if (this.$secondaryFlag) {
                    FocusRequests.requestFocus(this.$third);
                } else {
                    FocusRequests.requestFocus(this.$fallback);
                }
                return Unit.INSTANCE;
            // The flags win first here, and the TV check only splits the last two. Example: both
            // flags false with type TV focuses $third, and a non-TV type focuses $fallback.
            default:
                if (this.$primaryFlag) {
                    FocusRequests.requestFocus(this.$first);
                } else if (this.$secondaryFlag) {
                    FocusRequests.requestFocus(this.$second);
                } else {
                    MediaType mediaType2 = MediaType.TV;
                    if (this.$mediaType == mediaType2) {
                        FocusRequests.requestFocus(this.$third);
                    } else {
                        FocusRequests.requestFocus(this.$fallback);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The argument order differs from the other constructor: flags come before their requesters,
     * and the type comes near the end.
     */
    public ChooseActionThunk(boolean primaryFlag, androidx.compose.ui.focus.FocusRequester first, boolean secondaryFlag, androidx.compose.ui.focus.FocusRequester second, MediaType type, androidx.compose.ui.focus.FocusRequester third, androidx.compose.ui.focus.FocusRequester fallback) {
        this.$variant = 1;
        this.$primaryFlag = primaryFlag;
        this.$first = first;
        this.$secondaryFlag = secondaryFlag;
        this.$second = second;
        this.$mediaType = type;
        this.$third = third;
        this.$fallback = fallback;
    }
}
