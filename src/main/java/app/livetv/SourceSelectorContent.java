/*
 * Holds final references to a CategoryTree item, a label, flags, state holders, a cache and two
 * EnrichedChannel values. When n runs its body, it builds a twelve-entry key array from current
 * holder values and pairs it with a PlaybackResolver. The resolver is built anew when any change
 * check returns true or P() returns q0.k_2.a; otherwise the object P() returned is used. Either
 * way, that object goes to q0.o_2.j with the keys.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.Set;

public final class SourceSelectorContent implements lg.f_2 {
    public final String label;
    public final CategoryTree item;
    public final boolean isMuted;
    public final boolean isSelected;
    public final q0.u0_2 quality;
    public final boolean isEnabled;
    public final q0.u0_2 volumeState;
    public final q0.u0_2 muteState;
    public final q0.u0_2 pipState;
    public final Set activeIds;
    public final q0.b1_2 titleState;
    public final q0.b1_2 subtitleState;
    public final q0.u0_2 progressFlow;
    public final q0.b1_2 durationState;
    public final lg.d_2 footerView;
    public final LiveTvCache playerConfig;
    public final q0.b1_2 sourceText;
    public final boolean isHighlighted;
    public final EnrichedChannel primaryItem;
    public final EnrichedChannel secondaryItem;
    public final q0.b1_2 leadingState;
    public final q0.b1_2 trailingState;
    public final q0.b1_2 centerState;
    public final q0.b1_2 endState;
    /**
     * cache and hintText reach PlaybackResolver but appear in neither the change check nor the key
     * array.
     */
    public final LinkedHashMap cache;
    public final q0.b1_2 hintText;

    /**
     * Stores each argument as given, keeping the Set and LinkedHashMap by reference. Several
     * adjacent q0.u0_2 and q0.b1_2 parameters share a type, so check argument order at call sites.
     */
    public SourceSelectorContent(String label, CategoryTree item, boolean isMuted, boolean isSelected,
                                    q0.u0_2 quality, boolean isEnabled,
                                    q0.u0_2 volumeState, q0.u0_2 muteState,
                                    q0.u0_2 pipState, Set activeIds,
                                    q0.b1_2 titleState,
                                    q0.b1_2 subtitleState,
                                    q0.u0_2 progressFlow, q0.b1_2 durationState,
                                    lg.d_2 footerView, LiveTvCache playerConfig,
                                    q0.b1_2 sourceText, boolean isHighlighted,
                                    EnrichedChannel primaryItem, EnrichedChannel secondaryItem,
                                    q0.b1_2 leadingState, q0.b1_2 trailingState,
                                    q0.b1_2 centerState, q0.b1_2 endState,
                                    LinkedHashMap cache, q0.b1_2 hintText) {
        this.label = label;
        this.item = item;
        this.isMuted = isMuted;
        this.isSelected = isSelected;
        this.quality = quality;
        this.isEnabled = isEnabled;
        this.volumeState = volumeState;
        this.muteState = muteState;
        this.pipState = pipState;
        this.activeIds = activeIds;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.progressFlow = progressFlow;
        this.durationState = durationState;
        this.footerView = footerView;
        this.playerConfig = playerConfig;
        this.sourceText = sourceText;
        this.isHighlighted = isHighlighted;
        this.primaryItem = primaryItem;
        this.secondaryItem = secondaryItem;
        this.leadingState = leadingState;
        this.trailingState = trailingState;
        this.centerState = centerState;
        this.endState = endState;
        this.cache = cache;
        this.hintText = hintText;
    }

    @Override
    public final Object n(Object composer, Object changed) {
        q0.n_2 composer2 = (q0.n_2) composer;
        int flags = ((Number) changed).intValue();
        // Skip recomposition when nothing changed and skipping is allowed
        if ((flags & 3) == 2 && composer2.G()) {
            composer2.T();
        } else {
            // volumeState must contain an app.sync.ChannelSnapshot whose current is non-null, or
            // these reads throw. Its value is fetched separately for each of the three reads.
            Boolean active = ((app.sync.ChannelSnapshot) volumeState.getValue()).active;
            String primaryText = ((app.sync.ChannelSnapshot) volumeState.getValue()).current.getPrimaryText();
            String secondaryText = ((app.sync.ChannelSnapshot) volumeState.getValue()).current.getSecondaryText();
            String source = (String) sourceText.getValue();
            // Only the count enters the keys: a list going from three items to three different
            // items still yields the Integer 3 here.
            Integer size = ((ItemSelection) quality.getValue()).items.size();
            Boolean muted = (Boolean) muteState.getValue();
            Boolean pip = (Boolean) pipState.getValue();
            // Twelve entries mixing read values with fields; isEnabled is last here but third in
            // the check below.
            Object[] keys = {active, primaryText, secondaryText, label, source, item, isMuted, isSelected, size,
                    muted, pip, isEnabled};
            composer2.Z(829522508);
            // Every field except cache and hintText is checked: booleans with g, item and
            // playerConfig with h, the rest with f. The | operator makes each call run.
            boolean updated = composer2.f(volumeState) | composer2.f(muteState) | composer2.g(isEnabled)
                    | composer2.f(pipState) | composer2.h(item) | composer2.f(quality) | composer2.f(label)
                    | composer2.f(activeIds) | composer2.f(titleState) | composer2.f(subtitleState)
                    | composer2.f(progressFlow) | composer2.f(durationState) | composer2.f(footerView)
                    | composer2.h(playerConfig) | composer2.f(sourceText) | composer2.g(isHighlighted)
                    | composer2.g(isMuted) | composer2.g(isSelected) | composer2.f(primaryItem)
                    | composer2.f(secondaryItem) | composer2.f(leadingState) | composer2.f(trailingState)
                    | composer2.f(centerState) | composer2.f(endState);
            Object newObj = composer2.P();
            if (updated || newObj == q0.k_2.a) {
                // Arguments follow neither the field order nor the check order; they start with
                // isEnabled and item and end with a literal null.
                PlaybackResolver resolver = new PlaybackResolver(isEnabled, item, quality, label, cache, isMuted,
                        isSelected, secondaryItem, volumeState, muteState, pipState, activeIds, titleState,
                        subtitleState, progressFlow, durationState, footerView, playerConfig, isHighlighted,
                        sourceText, primaryItem, hintText, leadingState, trailingState, centerState, endState, null);
                // Only a newly built resolver reaches k0. It is also assigned to newObj so the
                // cast below sees it.
                composer2.k0(resolver);
                newObj = resolver;
            }
            lg.f_2 block = (lg.f_2) newObj;
            composer2.r(false);
            q0.o_2.j(keys, block, composer2);
        }
        return vf.b0_2.a;
    }
}
