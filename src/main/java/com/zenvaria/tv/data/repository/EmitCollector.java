package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Every emitted value is ignored; each emission only triggers migrateProfilesIfNeeded.
 */
public final class EmitCollector implements FlowCollector {
    final ProfileRepository2 this$0;

    public EmitCollector(ProfileRepository2 profileRepository2) {
        this.this$0 = profileRepository2;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object objMigrateProfilesIfNeeded = this.this$0.migrateProfilesIfNeeded(continuation);
        // The suspension marker must go back unchanged so the caller suspends instead of
        // finishing.
        if (objMigrateProfilesIfNeeded == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objMigrateProfilesIfNeeded;
        }
        return Unit.INSTANCE;
    }
}
