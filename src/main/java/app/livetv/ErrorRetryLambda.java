package app.livetv;

import com.zenvaria.tv.data.model.ChannelDetails;

public final class ErrorRetryLambda implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final ChannelDetails episode;
    public final long timestamp;
    public final int flags;

    /**
     * The third argument becomes flags and the fourth becomes mode.
     */
    public ErrorRetryLambda(ChannelDetails channelDetails, long j, int i, int i2) {
        this.mode = i2;
        this.episode = channelDetails;
        this.timestamp = j;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object a, Object b) {
        switch (this.mode) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a;
                // Sets bit 0 of flags before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags: for example, 6 becomes 7 and 7 stays 7.
                // Both modes make the same call.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BrowseMenu.ProgramInfo(this.episode, this.timestamp, composer, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) a;
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BrowseMenu.ProgramInfo(this.episode, this.timestamp, composer2, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
