/*
 * Decodes a UserProfile from eight named elements. The static block registers the names id through
 * updated_at on an nh.o0_2 builder, which also serves as the descriptor. a() returns one codec per
 * element in the same order. b() accepts elements in whatever order the reader yields them and
 * records which appeared in a bitmask passed to the UserProfile constructor. The element order
 * must stay the same across the builder, a() and the switch in b().
 */
package com.zenvaria.tv.data.repository;

public final class UserProfileSerializer
implements nh.w_2 {
    public static final int $stable = 8;
    public static final UserProfileSerializer INSTANCE = new UserProfileSerializer();
    private static final lh.e_2 descriptor;

    static {
        // The count 8 matches the eight names registered below. Index n of each name is its
        // position in this list.
        nh.o0_2 builder = new nh.o0_2("com.zenvaria.tv.data.repository.UserProfile", INSTANCE, 8);
        builder.l("id", true);
        builder.l("email", true);
        builder.l("trakt_token", true);
        builder.l("addons", true);
        builder.l("default_subtitle", true);
        builder.l("auto_play_next", true);
        builder.l("created_at", true);
        builder.l("updated_at", true);
        descriptor = builder;
    }

    @Override
    public final jh.a_2[] a() {
        // Elements 0 and 1 (id, email) use nh.y0_2.a directly, and the other six are wrapped by
        // i8.r_2.r. Element 2 uses oh.z_2.a and element 5 uses nh.f_2.a, matching the codecs b()
        // passes for those indices.
        nh.y0_2 stringCodec = nh.y0_2.a;
        return new jh.a_2[]{stringCodec, stringCodec, i8.r_2.r(oh.z_2.a), i8.r_2.r(stringCodec), i8.r_2.r(stringCodec), i8.r_2.r(nh.f_2.a), i8.r_2.r(stringCodec), i8.r_2.r(stringCodec)};
    }

    @Override
    public final Object b(mh.b_2 decoder) {
        lh.e_2 descriptor = UserProfileSerializer.descriptor;
        mh.a_2 reader = decoder.b(descriptor);
        // Bit n of mask is set when element n is read. For example, input holding only id, email
        // and auto_play_next gives 1 | 2 | 32 = 35. Fields that are never read stay null.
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
            // reader.i supplies the next element index, and -1 ends the loop.
            int index = reader.i(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    // Indices 0 and 1 are read with reader.n. Indices 2 to 7 go through reader.y,
                    // which receives the field's current value as well.
                    id = reader.n(descriptor, 0);
                    mask |= 1;
                    continue;
                case 1:
                    email = reader.n(descriptor, 1);
                    mask |= 2;
                    continue;
                case 2:
                    traktToken = (oh.x_2) reader.y(descriptor, 2, oh.z_2.a, traktToken);
                    mask |= 4;
                    continue;
                case 3:
                    addons = (String) reader.y(descriptor, 3, nh.y0_2.a, addons);
                    mask |= 8;
                    continue;
                case 4:
                    defaultSubtitle = (String) reader.y(descriptor, 4, nh.y0_2.a, defaultSubtitle);
                    mask |= 16;
                    continue;
                case 5:
                    autoPlayNext = (Boolean) reader.y(descriptor, 5, nh.f_2.a, autoPlayNext);
                    mask |= 32;
                    continue;
                case 6:
                    createdAt = (String) reader.y(descriptor, 6, nh.y0_2.a, createdAt);
                    mask |= 64;
                    continue;
                case 7:
                    updatedAt = (String) reader.y(descriptor, 7, nh.y0_2.a, updatedAt);
                    mask |= 128;
                    continue;
                default:
                    // An index outside -1..7 throws jh.c_2 carrying that index.
                    throw new jh.c_2(index);
            }
        }
        // reader.r is called once, after the loop ends and before the profile is built.
        reader.r(descriptor);
        // The mask is passed first, followed by the eight field values in element order.
        return new UserProfile(mask, id, email, traktToken, addons, defaultSubtitle, autoPlayNext, createdAt, updatedAt);
    }

    @Override
    public final lh.e_2 c() {
        return descriptor;
    }
}
