package com.zenvaria.tv.data.repository;

// Continuation state for ProfileManager.loadProfiles.
public final class LoadProfilesContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final ProfileManager this$0;

    public LoadProfilesContinuation(ProfileManager profileManager, cg.c_2 completion) {
        super(completion);
        this.this$0 = profileManager;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // loadProfiles takes only this object, so every resume re-enters it with no other
        // arguments.
        return this.this$0.loadProfiles(this);
    }
}
