/*
 * serializer returns ModelSerializer.INSTANCE on every call.
 */
package com.zenvaria.tv.data.repository;

public final class ModelCompanion {
    public final jh.a_2 serializer() {
        return ModelSerializer.INSTANCE;
    }
}
