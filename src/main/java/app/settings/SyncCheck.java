/*
 * Calls onToggleWarning with the source's id when the source's getDescriptorRequired() is false,
 * and does nothing when it is true. invoke returns Unit in both cases.
 */
package app.settings;

import com.zenvaria.tv.data.repository.IptvPlaylistSourceSummary;

import java.util.Locale;

public final class SyncCheck implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final IptvPlaylistSourceSummary source;
    public final kotlin.jvm.functions.Function1 onToggleWarning;

    public SyncCheck(IptvPlaylistSourceSummary iptvPlaylistSourceSummary, kotlin.jvm.functions.Function1 onToggleWarning, int mode) {
        this.mode = mode;
        this.source = iptvPlaylistSourceSummary;
        this.onToggleWarning = onToggleWarning;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 onToggleWarning = this.onToggleWarning;
        IptvPlaylistSourceSummary iptvPlaylistSourceSummary = this.source;
        // The case 0 branch and the default branch run the same check, so mode has no effect on
        // what happens, whether it is 0 or any other value.
        switch (this.mode) {
            case 0: {
                Locale locale = SourceUtilsKt.ptBrLocale;
                // For example, a source whose getDescriptorRequired() returns true never reaches
                // the callback, whatever mode holds.
                if (!iptvPlaylistSourceSummary.getDescriptorRequired()) {
                    onToggleWarning.invoke(iptvPlaylistSourceSummary.getId());
                }
                return unit;
            }
            default: {
                Locale locale = SourceUtilsKt.ptBrLocale;
                if (!iptvPlaylistSourceSummary.getDescriptorRequired()) {
                    onToggleWarning.invoke(iptvPlaylistSourceSummary.getId());
                }
                return unit;
            }
        }
    }
}
