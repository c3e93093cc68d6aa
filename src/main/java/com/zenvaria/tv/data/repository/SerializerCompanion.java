/*
 * Returns the shared UserProfileSerializer instance; it takes no arguments and holds no state.
 */
package com.zenvaria.tv.data.repository;

import jh.a_2;

public final class SerializerCompanion {
    public final a_2 serializer() {
        return UserProfileSerializer.INSTANCE;
    }
}
