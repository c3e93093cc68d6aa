/*
 * Function0 that returns one of StreamRepository's internal values, picked by the index fixed at
 * construction, so one class stands in for fourteen separate suppliers. Each invoke reads the
 * value again through the repository's accessors rather than keeping its own copy.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    /**
     * Set once in the constructor; it is the only thing that decides which value invoke returns.
     */
    public final int index;
    public final StreamRepository owner;

    public ValueSupplier(StreamRepository streamRepository, int i) {
        this.index = i;
        this.owner = streamRepository;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 12 each map to one value; any other index, negative ones included, falls to
        // the default case and returns the defaults.
        switch (this.index) {
            case 0:
                return StreamRepository.access$getStreams$p(this.owner);
            case 1:
                return StreamRepository.access$getSubtitles$p(this.owner);
            case 2:
                return StreamRepository.access$getProviders$p$s980933749(this.owner);
            case 3:
                return StreamRepository.access$getCache$p(this.owner);
            case 4:
                return StreamRepository.access$getProgress$p(this.owner);
            case 5:
                return StreamRepository.access$getHistory$p(this.owner);
            case 6:
                return StreamRepository.access$getConfig$p(this.owner);
            case 7:
                return StreamRepository.access$getQualities$p(this.owner);
            case 8:
                return StreamRepository.access$getChannels$p(this.owner);
            case 9:
                return StreamRepository.access$getEpisodes$p(this.owner);
            case 10:
                return StreamRepository.access$getSources$p$s980933751(this.owner);
            case 11:
                // Index 11 is the only case that uses the public getLinks accessor instead of an
                // access$ bridge.
                return this.owner.getLinks();
            case 12:
                return StreamRepository.access$getHeaders$p$s980933750(this.owner);
            default:
                return StreamRepository.access$getDefaults$p(this.owner);
        }
    }
}
