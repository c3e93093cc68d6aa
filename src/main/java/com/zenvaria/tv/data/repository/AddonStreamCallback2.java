/*
 * Forwards an addon's result to StreamRepository for one bound repository and addon. caseId, fixed
 * by the constructor that built the callback, decides where the third argument goes: to
 * onAddonStreams as an AddonStreamBatch, or to onAddonFailure as an Exception.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Addon;

public final class AddonStreamCallback2 implements kotlin.jvm.functions.Function3 {
    /**
     * 0 routes to the stream handler and any other value to the failure handler.
     */
    public final int caseId;
    public final StreamRepository repository;
    public final Addon addon;

    /**
     * Without the tag, caseId is 1, so invoke treats outcome as an Exception and reports a failure.
     */
    public AddonStreamCallback2(StreamRepository streamRepository, Addon addon) {
        this.caseId = 1;
        this.repository = streamRepository;
        this.addon = addon;
    }

    @Override
    public final Object invoke(Object first, Object second, Object outcome) {
        int caseId = this.caseId;
        String firstText = (String) first;
        String secondText = (String) second;
        // Each cast of outcome follows caseId, so an outcome of the other kind throws
        // ClassCastException.
        switch (caseId) {
            case 0:
                StreamRepository.onAddonStreams(this.repository, this.addon, firstText, secondText, (AddonStreamBatch) outcome);
                return kotlin.Unit.INSTANCE;
            default:
                StreamRepository.onAddonFailure(this.repository, this.addon, firstText, secondText, (Exception) outcome);
                return kotlin.Unit.INSTANCE;
        }
    }

    // The long argument only selects this overload, which handles stream results.
    public AddonStreamCallback2(StreamRepository streamRepository, Addon addon, long variantTag) {
        this.caseId = 0;
        this.repository = streamRepository;
        this.addon = addon;
    }
}
