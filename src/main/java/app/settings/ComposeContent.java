package app.settings;

public final class ComposeContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $onBack;
    public final kotlin.jvm.functions.Function0 $onContinue;
    public final kotlin.jvm.functions.Function0 $onConvert;
    public final androidx.compose.runtime.MutableIntState $selectedIndex$delegate;
    public final long $surfaceColorFor$inlined;
    public final androidx.compose.ui.focus.FocusRequester $focusRequester;
    public final String $text;
    public final kotlin.jvm.functions.Function1 $onTextChange;
    public final androidx.compose.ui.focus.FocusRequester $secondFocusRequester;
    public final String $secondText;
    public final kotlin.jvm.functions.Function1 $onSecondTextChange;

    /**
     * Fields are forwarded to ChannelRecord2 in constructor order; onBack also goes to
     * SectionLayout directly.
     */
    public ComposeContent(kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, androidx.compose.runtime.MutableIntState selectedIndex, long j, androidx.compose.ui.focus.FocusRequester focusRequester, String str,
            kotlin.jvm.functions.Function1 function1, androidx.compose.ui.focus.FocusRequester focusRequester2, String str2, kotlin.jvm.functions.Function1 function12) {
        this.$onBack = action;
        this.$onContinue = action2;
        this.$onConvert = action3;
        this.$selectedIndex$delegate = selectedIndex;
        this.$surfaceColorFor$inlined = j;
        this.$focusRequester = focusRequester;
        this.$text = str;
        this.$onTextChange = function1;
        this.$secondFocusRequester = focusRequester2;
        this.$secondText = str2;
        this.$onSecondTextChange = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Skips building when the low two bits of the second argument equal 2 and composer.getSkipping()
        // holds. For example, a value of 6 (binary 110) gives 6 & 3 = 2, while a value of 7 gives
        // 3 and always builds.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SettingsScreensKt.SectionLayout(this.$onBack, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1634172653, true, new ChannelRecord2(this.$onBack, this.$onContinue, this.$onConvert, this.$selectedIndex$delegate, this.$surfaceColorFor$inlined, this.$focusRequester, this.$text, this.$onTextChange, this.$secondFocusRequester, this.$secondText, this.$onSecondTextChange)), composer, 48);
        }
        return kotlin.Unit.INSTANCE;
    }
}
