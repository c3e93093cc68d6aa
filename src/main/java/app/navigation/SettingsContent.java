/*
 * Holds the inputs of the details screen, and each time m runs it builds the screen's callbacks
 * once and reuses them until what they capture changes. m reads a boolean, a q0.n_2 composer and
 * an int of flags. It then either calls composer.T() to skip, or fills eleven slots in a fixed
 * order keyed on context, client, action2, value3, value2 and action. It passes the results, with
 * mediaType, intValue, seasonNumber, episodeNumber, profile and the boolean, to
 * DetailsScreenKt.DetailsScreen.
 */
package app.navigation;

import android.content.Context;

import com.zenvaria.tv.data.model.MediaType;

import com.zenvaria.tv.data.model.Profile;

import app.common.NavigationAction;

import app.startup.ProfileSelectionCallback;

import app.livetv.ActionWrapper;

import app.ui.details.DetailsScreenKt;

import app.ui.details.IntrinsicHelpers;

/**
 * Content lambda that renders the details screen with its remembered callbacks.
 */
public final class SettingsContent implements lg.g_2 {
    public final MediaType mediaType;
    public final int intValue;
    public final Integer seasonNumber;
    public final Integer episodeNumber;
    public final Profile profile;
    public final Context context;
    public final k7.b0_2 client;
    public final lg.a_2 action2;
    public final lg.d_2 value3;
    public final lg.f_2 value2;
    public final lg.a_2 action;
    public SettingsContent(final MediaType mediaType, final int intValue, final Integer seasonNumber, final Integer episodeNumber, final Profile profile, final Context context, final k7.b0_2 client, final lg.a_2 action2, final lg.d_2 value3, final lg.f_2 value2, final lg.a_2 action) {
        this.mediaType = mediaType;
        this.intValue = intValue;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.profile = profile;
        this.context = context;
        this.client = client;
        this.action2 = action2;
        this.value3 = value3;
        this.value2 = value2;
        this.action = action;
    }

    /**
     * Remembers the callbacks for the details screen and renders it.
     */
    @Override
    public final Object m(final Object o, final Object o2, final Object o3) {
        // o is cast to Boolean and unboxed, so a null or non-Boolean first argument throws before
        // any group opens.
        final boolean booleanValue = (Boolean) o;
        final q0.n_2 composer = (q0.n_2) o2;
        int intValue = ((Number) o3).intValue();
        // Bits 1 and 2 of the flags describe the boolean. When the caller left both clear, 4 is
        // ORed in if composer.g(booleanValue) returns true and 2 if not; for example, flags 0 with
        // g false become 2.
        if ((intValue & 6) == 0) {
            intValue |= composer.g(booleanValue) ? 4 : 2;
        }
        // Skipping needs bit 4 and bit 1 set, bit 0 clear and composer.G() true. Flags 0x10 with g
        // false become 0x12 and can skip, while flags 0 become 2 and always build the screen.
        if ((intValue & 0x13) == 0x12 && composer.G()) {
            composer.T();
        } else {
            composer.Z(39175241);
            final Context context = this.context;
            final boolean h = composer.h(context);
            final k7.b0_2 client = this.client;
            // The single | runs composer.h on client even when context has already reported a
            // change, so the second check never depends on the first.
            final boolean changed = h | composer.h(client);
            // Each slot follows one pattern: composer.P() reads it, a new object is built when the
            // dependency check returns true or the slot holds q0.k_2.a, and composer.k0 stores it.
            // The stored or rebuilt object is then cast and passed on.
            Object remembered = composer.P();
            final q0.p0_2 empty = q0.k_2.a;
            if (changed || remembered == empty) {
                remembered = new Cache(context, client);
                composer.k0(remembered);
            }
            final lg.c_2 producer = (lg.c_2) remembered;
            composer.r(false);
            composer.Z(39257016);
            final boolean h2 = composer.h(client);
            Object remembered2 = composer.P();
            if (h2 || remembered2 == empty) {
                remembered2 = new InAppYouTubeExtractor(client, 1);
                composer.k0(remembered2);
            }
            final lg.f_2 function2 = (lg.f_2) remembered2;
            composer.r(false);
            composer.Z(39261988);
            final boolean h3 = composer.h(client);
            Object remembered3 = composer.P();
            if (h3 || remembered3 == empty) {
                remembered3 = new ProfileSelectionCallback(client, 3);
                composer.k0(remembered3);
            }
            final lg.d_2 function1 = (lg.d_2) remembered3;
            composer.r(false);
            composer.Z(39267070);
            final lg.a_2 action2 = this.action2;
            final boolean f = composer.f(action2);
            Object remembered4 = composer.P();
            if (f || remembered4 == empty) {
                remembered4 = new ActionWrapper(10, action2);
                composer.k0(remembered4);
            }
            final lg.a_2 action3 = (lg.a_2) remembered4;
            composer.r(false);
            composer.Z(39270069);
            final lg.d_2 navigate = this.value3;
            final boolean f2 = composer.f(navigate);
            Object remembered5 = composer.P();
            if (f2 || remembered5 == empty) {
                remembered5 = new NavigationAction(28, navigate);
                composer.k0(remembered5);
            }
            final lg.a_2 action4 = (lg.a_2) remembered5;
            // This slot's rebuild test comes from IntrinsicHelpers.nextGroupChanged with key
            // 39276984 and navigate, not from a direct composer.f call; the same is done for keys
            // 39283543 and 39280819 below.
            final boolean b = IntrinsicHelpers.nextGroupChanged(composer, false, 39276984, navigate);
            Object remembered6 = composer.P();
            if (b || remembered6 == empty) {
                remembered6 = new NavigationAction(29, navigate);
                composer.k0(remembered6);
            }
            final lg.a_2 action5 = (lg.a_2) remembered6;
            composer.r(false);
            composer.Z(39273638);
            final lg.f_2 value2 = this.value2;
            final boolean f3 = composer.f(value2);
            Object remembered7 = composer.P();
            if (f3 || remembered7 == empty) {
                remembered7 = new ProfileActionCallback(value2, 2);
                composer.k0(remembered7);
            }
            final lg.a_2 action6 = (lg.a_2) remembered7;
            final boolean b2 = IntrinsicHelpers.nextGroupChanged(composer, false, 39283543, navigate);
            Object remembered8 = composer.P();
            if (b2 || remembered8 == empty) {
                // NavigationAction2 kind 0 calls navigate with "settings" and kind 1 below calls
                // it with "calendar", so value3 receives route strings.
                remembered8 = new NavigationAction2(0, navigate);
                composer.k0(remembered8);
            }
            final lg.a_2 openSettings = (lg.a_2) remembered8;
            final boolean b3 = IntrinsicHelpers.nextGroupChanged(composer, false, 39280819, navigate);
            Object remembered9 = composer.P();
            if (b3 || remembered9 == empty) {
                remembered9 = new NavigationAction2(1, navigate);
                composer.k0(remembered9);
            }
            final lg.a_2 openCalendar = (lg.a_2) remembered9;
            composer.r(false);
            composer.Z(39287371);
            final lg.a_2 action = this.action;
            // Rebuilt when either action or client changes, because ControllerAction captures
            // both.
            final boolean changed2 = composer.f(action) | composer.h(client);
            Object remembered10 = composer.P();
            if (changed2 || remembered10 == empty) {
                remembered10 = new ControllerAction(action, client, 7);
                composer.k0(remembered10);
            }
            final lg.a_2 action7 = (lg.a_2) remembered10;
            composer.r(false);
            composer.Z(39295304);
            final boolean h4 = composer.h(client);
            Object remembered11 = composer.P();
            if (h4 || remembered11 == empty) {
                remembered11 = new HomeNavigationAction(client, 3);
                composer.k0(remembered11);
            }
            final lg.a_2 action8 = (lg.a_2) remembered11;
            composer.r(false);
            // Only the boolean's flags are passed on. Shifting by 18 moves bits 1 to 3 to bits 19
            // to 21, and the mask 0x380000 keeps just those, which is the slot of the seventh
            // argument, where booleanValue sits. For example, flags 4 give 0x100000.
            DetailsScreenKt.DetailsScreen(mediaType, this.intValue, seasonNumber, episodeNumber, null, profile, booleanValue, producer, function2, function1, action3, action4, action5, action6, openSettings, openCalendar, action7, action8, composer, intValue << 18 & 0x380000);
        }
        return vf.b0_2.a;
    }
}
