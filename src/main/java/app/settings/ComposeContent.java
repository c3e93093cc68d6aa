/*
 * Supplies the body for SettingsScreensKt.SectionLayout. n either calls composer.T(), or hands
 * SectionLayout $onBack together with a value that y0.i_2.b builds around a new ChannelRecord2.
 * All eleven fields are fixed at construction and passed on unchanged, so the record gets the same
 * callbacks, texts and focus requesters this object received.
 */
package app.settings;

public final class ComposeContent implements lg.f_2 {
    public final lg.a_2 $onBack;
    public final lg.a_2 $onContinue;
    public final lg.a_2 $onConvert;
    public final q0.y0_2 $selectedIndex$delegate;
    public final long $surfaceColorFor$inlined;
    public final g1.m_2 $focusRequester;
    public final String $text;
    public final lg.d_2 $onTextChange;
    public final g1.m_2 $secondFocusRequester;
    public final String $secondText;
    public final lg.d_2 $onSecondTextChange;

    public ComposeContent(lg.a_2 action, lg.a_2 action2, lg.a_2 action3, q0.y0_2 selectedIndex, long j, g1.m_2 focusRequester, String str,
            lg.d_2 function1, g1.m_2 focusRequester2, String str2, lg.d_2 function12) {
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
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        // Only the low two bits of the int argument choose the branch. 2 (binary 10) and 6 (binary
        // 110) both give 2 and go on to the composer.G() check, while 3 gives 3 and goes straight
        // to SectionLayout.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            SettingsScreensKt.SectionLayout(this.$onBack, y0.i_2.b(composer, -1634172653, new ChannelRecord2(this.$onBack, this.$onContinue, this.$onConvert, this.$selectedIndex$delegate, this.$surfaceColorFor$inlined, this.$focusRequester, this.$text, this.$onTextChange, this.$secondFocusRequester, this.$secondText, this.$onSecondTextChange)), composer, 48);
        }
        return vf.b0_2.a;
    }
}
