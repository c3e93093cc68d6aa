/*
 * Flow collector that ignores each emitted value and runs
 * ProfileRepository2.migrateProfilesIfNeeded instead. If that call suspends, its marker is passed
 * back unchanged; otherwise t returns b0_2.a.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.context.d_2;

import bg.a_2;

import vf.b0_2;

import zg.h;

public final class EmitCollector implements h {
    final ProfileRepository2 this$0;

    public EmitCollector(ProfileRepository2 profileRepository2) {
        this.this$0 = profileRepository2;
    }

    @Override
    public final Object t(Object obj, d_2 continuation) {
        Object objMigrateProfilesIfNeeded = this.this$0.migrateProfilesIfNeeded(continuation);
        if (objMigrateProfilesIfNeeded == a_2.COROUTINE_SUSPENDED) {
            return objMigrateProfilesIfNeeded;
        }
        return b0_2.a;
    }
}
