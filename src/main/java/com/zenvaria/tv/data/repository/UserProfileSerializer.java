package com.zenvaria.tv.data.repository;

public final class UserProfileSerializer
implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final int $stable = 8;
    public static final UserProfileSerializer INSTANCE = new UserProfileSerializer();
    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

    static {
        // Registration order fixes element indices 0 to 7. The case numbers in deserialize and the array in
        // childSerializers() must follow that order.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor builder = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.zenvaria.tv.data.repository.UserProfile", INSTANCE, 8);
        builder.addElement("id", true);
        builder.addElement("email", true);
        builder.addElement("trakt_token", true);
        builder.addElement("addons", true);
        builder.addElement("default_subtitle", true);
        builder.addElement("auto_play_next", true);
        builder.addElement("created_at", true);
        builder.addElement("updated_at", true);
        descriptor = builder;
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        kotlinx.serialization.internal.StringSerializer stringCodec = kotlinx.serialization.internal.StringSerializer.INSTANCE;
        // id and email use stringCodec directly; the other six pass through BuiltinSerializersKt.getNullable, matching the
        // locals in deserialize that may stay null.
        return new kotlinx.serialization.KSerializer[]{stringCodec, stringCodec, kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(oh.z_2.a), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringCodec), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringCodec), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(kotlinx.serialization.internal.BooleanSerializer.INSTANCE), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringCodec), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringCodec)};
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        kotlinx.serialization.descriptors.SerialDescriptor descriptor = UserProfileSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeDecoder reader = decoder.beginStructure(descriptor);
        // Reading element n sets bit n. For example, id and addons alone give 1 | 8 = 9, and the
        // mask goes to UserProfile.
        int mask = 0;
        String id = null;
        String email = null;
        oh.x_2 traktToken = null;
        String addons = null;
        String defaultSubtitle = null;
        Boolean autoPlayNext = null;
        String createdAt = null;
        String updatedAt = null;
        boolean reading = true;
        while (reading) {
            // -1 ends the loop; any index outside 0 to 7 throws UnknownFieldException.
            int index = reader.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    id = reader.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    continue;
                case 1:
                    email = reader.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    continue;
                case 2:
                    traktToken = (oh.x_2) reader.decodeNullableSerializableElement(descriptor, 2, oh.z_2.a, traktToken);
                    mask |= 4;
                    continue;
                case 3:
                    addons = (String) reader.decodeNullableSerializableElement(descriptor, 3, kotlinx.serialization.internal.StringSerializer.INSTANCE, addons);
                    mask |= 8;
                    continue;
                case 4:
                    defaultSubtitle = (String) reader.decodeNullableSerializableElement(descriptor, 4, kotlinx.serialization.internal.StringSerializer.INSTANCE, defaultSubtitle);
                    mask |= 16;
                    continue;
                case 5:
                    autoPlayNext = (Boolean) reader.decodeNullableSerializableElement(descriptor, 5, kotlinx.serialization.internal.BooleanSerializer.INSTANCE, autoPlayNext);
                    mask |= 32;
                    continue;
                case 6:
                    createdAt = (String) reader.decodeNullableSerializableElement(descriptor, 6, kotlinx.serialization.internal.StringSerializer.INSTANCE, createdAt);
                    mask |= 64;
                    continue;
                case 7:
                    updatedAt = (String) reader.decodeNullableSerializableElement(descriptor, 7, kotlinx.serialization.internal.StringSerializer.INSTANCE, updatedAt);
                    mask |= 128;
                    continue;
                default:
                    throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        // Reached only when the loop ends normally; an exception while reading skips this call.
        reader.endStructure(descriptor);
        return new UserProfile(mask, id, email, traktToken, addons, defaultSubtitle, autoPlayNext, createdAt, updatedAt);
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
