/*
 * Continuation for LauncherRepository.refreshLauncher with one object slot. On resume it records
 * the result, sets label's sign bit and calls refreshLauncher again with itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshLauncherContinuation extends ContinuationImpl {
    Object local0;
    int label;
    Object result;
    final LauncherRepository owner;

    public RefreshLauncherContinuation(LauncherRepository launcherRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = launcherRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshLauncher(this);
    }
}
