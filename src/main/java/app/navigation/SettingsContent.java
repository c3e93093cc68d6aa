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
public final class SettingsContent implements kotlin.jvm.functions.Function3 {
    public final MediaType mediaType;
    public final int intValue;
    public final Integer seasonNumber;
    public final Integer episodeNumber;
    public final Profile profile;
    public final Context context;
    public final androidx.navigation.NavHostController client;
    public final kotlin.jvm.functions.Function0 action2;
    public final kotlin.jvm.functions.Function1 value3;
    public final kotlin.jvm.functions.Function2 value2;
    public final kotlin.jvm.functions.Function0 action;
    public SettingsContent(final MediaType mediaType, final int intValue, final Integer seasonNumber, final Integer episodeNumber, final Profile profile, final Context context, final androidx.navigation.NavHostController client, final kotlin.jvm.functions.Function0 action2, final kotlin.jvm.functions.Function1 value3, final kotlin.jvm.functions.Function2 value2, final kotlin.jvm.functions.Function0 action) {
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
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final boolean booleanValue = (Boolean) o;
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o2;
        int intValue = ((Number) o3).intValue();
        // Bits 1–2 (mask 6) describe the boolean argument. When the caller left them 0, they are
        // filled from composer.changed: 4 if it reports a change, 2 if not.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(booleanValue) ? 4 : 2;
        }
        // The body is skipped only when masked flags equal 0x12 and composer.getSkipping() agrees. That
        // needs the boolean marked unchanged (2), bit 4 set and bit 0 clear. For example, 0x12
        // skips, while 0x14 and 0x13 run.
        if ((intValue & 0x13) == 0x12 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Each block reads a stored slot with rememberedValue(). It rebuilds the object only when an input
            // changed or the slot holds androidx.compose.runtime.Composer.Companion.getEmpty(), then stores it with updateRememberedValue. Moving or dropping a
            // block shifts which slot later blocks read.
            composer.startReplaceGroup(39175241);
            final Context context = this.context;
            final boolean h = composer.changedInstance(context);
            final androidx.navigation.NavHostController client = this.client;
            // A non-short-circuit | so composer.changedInstance runs for both context and client on every pass.
            final boolean changed = h | composer.changedInstance(client);
            Object remembered = composer.rememberedValue();
            final Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (changed || remembered == empty) {
                remembered = new Cache(context, client);
                composer.updateRememberedValue(remembered);
            }
            final lg.c_2 producer = (lg.c_2) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(39257016);
            final boolean h2 = composer.changedInstance(client);
            Object remembered2 = composer.rememberedValue();
            if (h2 || remembered2 == empty) {
                remembered2 = new InAppYouTubeExtractor(client, 1);
                composer.updateRememberedValue(remembered2);
            }
            final kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) remembered2;
            composer.endReplaceGroup();
            composer.startReplaceGroup(39261988);
            final boolean h3 = composer.changedInstance(client);
            Object remembered3 = composer.rememberedValue();
            if (h3 || remembered3 == empty) {
                remembered3 = new ProfileSelectionCallback(client, 3);
                composer.updateRememberedValue(remembered3);
            }
            final kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) remembered3;
            composer.endReplaceGroup();
            composer.startReplaceGroup(39267070);
            final kotlin.jvm.functions.Function0 action2 = this.action2;
            final boolean f = composer.changed(action2);
            Object remembered4 = composer.rememberedValue();
            if (f || remembered4 == empty) {
                remembered4 = new ActionWrapper(10, action2);
                composer.updateRememberedValue(remembered4);
            }
            final kotlin.jvm.functions.Function0 action3 = (kotlin.jvm.functions.Function0) remembered4;
            composer.endReplaceGroup();
            composer.startReplaceGroup(39270069);
            final kotlin.jvm.functions.Function1 navigate = this.value3;
            final boolean f2 = composer.changed(navigate);
            Object remembered5 = composer.rememberedValue();
            if (f2 || remembered5 == empty) {
                remembered5 = new NavigationAction(28, navigate);
                composer.updateRememberedValue(remembered5);
            }
            final kotlin.jvm.functions.Function0 action4 = (kotlin.jvm.functions.Function0) remembered5;
            // action4 and action5 both depend only on navigate; they differ by NavigationAction
            // kind, 28 versus 29.
            final boolean b = IntrinsicHelpers.nextGroupChanged(composer, false, 39276984, navigate);
            Object remembered6 = composer.rememberedValue();
            if (b || remembered6 == empty) {
                remembered6 = new NavigationAction(29, navigate);
                composer.updateRememberedValue(remembered6);
            }
            final kotlin.jvm.functions.Function0 action5 = (kotlin.jvm.functions.Function0) remembered6;
            composer.endReplaceGroup();
            composer.startReplaceGroup(39273638);
            final kotlin.jvm.functions.Function2 value2 = this.value2;
            final boolean f3 = composer.changed(value2);
            Object remembered7 = composer.rememberedValue();
            if (f3 || remembered7 == empty) {
                remembered7 = new ProfileActionCallback(value2, 2);
                composer.updateRememberedValue(remembered7);
            }
            final kotlin.jvm.functions.Function0 action6 = (kotlin.jvm.functions.Function0) remembered7;
            final boolean b2 = IntrinsicHelpers.nextGroupChanged(composer, false, 39283543, navigate);
            Object remembered8 = composer.rememberedValue();
            if (b2 || remembered8 == empty) {
                // NavigationAction2 kinds 0 and 1 navigate to "settings" and "calendar".
                remembered8 = new NavigationAction2(0, navigate);
                composer.updateRememberedValue(remembered8);
            }
            final kotlin.jvm.functions.Function0 openSettings = (kotlin.jvm.functions.Function0) remembered8;
            final boolean b3 = IntrinsicHelpers.nextGroupChanged(composer, false, 39280819, navigate);
            Object remembered9 = composer.rememberedValue();
            if (b3 || remembered9 == empty) {
                remembered9 = new NavigationAction2(1, navigate);
                composer.updateRememberedValue(remembered9);
            }
            final kotlin.jvm.functions.Function0 openCalendar = (kotlin.jvm.functions.Function0) remembered9;
            composer.endReplaceGroup();
            composer.startReplaceGroup(39287371);
            final kotlin.jvm.functions.Function0 action = this.action;
            // Again |, so both the action and the client are checked on every pass.
            final boolean changed2 = composer.changed(action) | composer.changedInstance(client);
            Object remembered10 = composer.rememberedValue();
            if (changed2 || remembered10 == empty) {
                remembered10 = new ControllerAction(action, client, 7);
                composer.updateRememberedValue(remembered10);
            }
            final kotlin.jvm.functions.Function0 action7 = (kotlin.jvm.functions.Function0) remembered10;
            composer.endReplaceGroup();
            composer.startReplaceGroup(39295304);
            final boolean h4 = composer.changedInstance(client);
            Object remembered11 = composer.rememberedValue();
            if (h4 || remembered11 == empty) {
                remembered11 = new HomeNavigationAction(client, 3);
                composer.updateRememberedValue(remembered11);
            }
            final kotlin.jvm.functions.Function0 action8 = (kotlin.jvm.functions.Function0) remembered11;
            composer.endReplaceGroup();
            // The local intValue holds flags, while this.intValue is the captured int. Shifting
            // moves flag bits 1–3 to bits 19–21, so 4 becomes 0x100000.
            DetailsScreenKt.DetailsScreen(mediaType, this.intValue, seasonNumber, episodeNumber, null, profile, booleanValue, producer, function2, function1, action3, action4, action5, action6, openSettings, openCalendar, action7, action8, composer, intValue << 18 & 0x380000);
        }
        // Returned on both the skip and render paths.
        return kotlin.Unit.INSTANCE;
    }
}
