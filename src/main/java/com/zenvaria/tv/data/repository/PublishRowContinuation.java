/*
 * Keeps one saved int, the label and the result of a suspended publishRow call on
 * LauncherRepository; z re-enters publishRow with this object.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for LauncherRepository.publishRow.
public final class PublishRowContinuation extends cg.c_2 {
    int I$0;
    int label;
    Object result;
    final LauncherRepository this$0;

    public PublishRowContinuation(LauncherRepository launcherRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = launcherRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.publishRow(null, 0, 0, 0, this);
    }
}
