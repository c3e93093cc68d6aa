/*
 * A callback that draws one of two screens when invoked with a Composer. Variants 0 and 1 draw
 * PlayerRunner.ChannelInfoPanel from channel, details, program and flag values. Variant 2 draws
 * SettingsScreensKt.SettingsListContent from a list, two strings and a message type. The same four
 * Object fields hold different types depending on which constructor ran, and invoke casts them
 * back according to variant.
 */
package app.livetv;

import androidx.compose.runtime.Composer;
import app.settings.MessageType;
import app.settings.SettingsScreensKt;
import com.zenvaria.tv.data.model.ChannelDetails;
import com.zenvaria.tv.data.model.EpgProgram;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import lg.a_2;
import lg.d_2;
import q0.o_2;

public final class ResultAction implements Function2 {
    public final int variant;
    public final Object payload;
    public final boolean flagA;
    public final Object name;
    public final Object tag;
    public final Object extra;
    public final boolean flagB;
    public final a_2 onSuccess;
    public final d_2 onComplete;
    public final a_2 onError;

    /**
     * The variant comes from the last argument and must be 0 or 1. Any other value sends invoke to
     * the settings branch, where casting the EnrichedChannel payload to List throws
     * ClassCastException.
     */
    public ResultAction(boolean z, EnrichedChannel enrichedChannel, ChannelDetails channelDetails, EpgProgram epgProgram, Boolean bool, boolean z2, a_2 action, d_2 function1, a_2 action2, int i, int i2) {
        this.variant = i2;
        this.flagA = z;
        this.payload = enrichedChannel;
        this.name = channelDetails;
        this.tag = epgProgram;
        this.extra = bool;
        this.flagB = z2;
        this.onSuccess = action;
        this.onComplete = function1;
        this.onError = action2;
    }

    /**
     * Always sets variant 2, so invoke takes the default branch and reads payload as the list,
     * name and tag as strings, and extra as the MessageType.
     */
    public ResultAction(List list, boolean z, boolean z2, String str, String str2, MessageType messageType, a_2 action, a_2 action2, d_2 function1, int i) {
        this.variant = 2;
        this.payload = list;
        this.flagA = z;
        this.flagB = z2;
        this.name = str;
        this.tag = str2;
        this.extra = messageType;
        this.onSuccess = action;
        this.onError = action2;
        this.onComplete = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 and 1 are identical. Only the default branch expects the data stored by the list
        // constructor.
        switch (variant) {
            case 0: {
                Composer remComposer = (Composer) obj;
                int i = o_2.f0(805306369);
                PlayerRunner.ChannelInfoPanel(this.flagA, (EnrichedChannel) this.payload, (ChannelDetails) this.name, (EpgProgram) this.tag, (Boolean) this.extra, this.flagB, this.onSuccess, this.onComplete, this.onError, remComposer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer remComposer2 = (Composer) obj;
                int i2 = o_2.f0(805306369);
                PlayerRunner.ChannelInfoPanel(this.flagA, (EnrichedChannel) this.payload, (ChannelDetails) this.name, (EpgProgram) this.tag, (Boolean) this.extra, this.flagB, this.onSuccess, this.onComplete, this.onError, remComposer2, i2);
                return Unit.INSTANCE;
            }
            default: {
                Composer remComposer3 = (Composer) obj;
                int i3 = o_2.f0(1);
                // The argument order differs from the field order here: both flags come last,
                // after the composer.
                SettingsScreensKt.SettingsListContent(i3, (String) this.name, (String) this.tag, (List) this.payload, this.onSuccess, this.onError, this.onComplete, (MessageType) this.extra, remComposer3, this.flagA, this.flagB);
                return Unit.INSTANCE;
            }
        }
    }
}
