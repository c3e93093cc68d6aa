package com.zenvaria.tv.data.repository;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    /**
     * Always returns the shared UserProfileSerializer.INSTANCE, never a new serializer.
     */
    public final KSerializer serializer() {
        return UserProfileSerializer.INSTANCE;
    }
}
