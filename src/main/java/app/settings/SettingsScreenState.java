/*
 * Carries every value and callback of the full settings content and replays them into
 * SettingsScreensKt.SettingsContent. The constructor stores each argument in a public final field.
 * invoke passes all of them back out in declaration order, followed by the Composer it is given
 * and a change mask derived from the constant 1. Because the object is immutable, repeated
 * invocations render from the same snapshot, and showing different values needs a new instance.
 */
package app.settings;

import app.core.Unit;
import app.functions.Action;
import app.functions.Function1;
import app.functions.Function2;
import app.playback2.ScreenItem;
import app.runtime.Composer;
import app.runtime.ComposerUtils;

import java.util.List;

public final class SettingsScreenState implements Function2 {

    /**
     * Strings are matched to SettingsContent purely by position: text1 becomes its first argument,
     * text2 its second, and so on through text8. The order of these declarations has no effect;
     * only the argument order in the constructor and in the invoke call matters.
     */
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final String text5;
    public final String text6;
    public final String text7;
    public final String text8;
    /**
     * Booleans interleave with the strings in the call: flag1 and flag2 take the ninth and tenth
     * positions. Swapping a flag with a neighbouring String would fail to compile, but swapping
     * two flags would not.
     */
    public final boolean flag1;
    public final boolean flag2;
    /**
     * text9 sits between flag2 and flag3, at the eleventh position of the call.
     */
    public final String text9;
    public final boolean flag3;
    public final String text10;
    public final String text11;
    public final String text12;
    public final String text13;
    public final String text14;
    public final String text15;
    public final boolean flag4;
    public final boolean flag5;
    public final String text16;
    /**
     * flag6 through flag17 form an unbroken run of twelve booleans. An off-by-one shift anywhere
     * in this run still compiles and moves every later flag of the run onto the wrong option.
     */
    public final boolean flag6;
    public final boolean flag7;
    public final boolean flag8;
    public final boolean flag9;
    public final boolean flag10;
    public final boolean flag11;
    public final boolean flag12;
    public final boolean flag13;
    public final boolean flag14;
    public final boolean flag15;
    public final boolean flag16;
    public final boolean flag17;
    public final String text17;
    public final String text18;
    public final boolean flag18;
    public final String text19;
    public final String text20;
    public final boolean flag19;
    public final boolean flag20;
    public final String text21;
    public final String text22;
    public final boolean flag21;
    public final String text23;
    public final String text24;
    public final boolean flag22;
    public final boolean flag23;
    public final boolean flag24;
    public final boolean flag25;
    public final boolean flag26;
    public final boolean flag27;
    public final String text25;
    public final boolean flag28;
    public final String text26;
    /**
     * number1 and number2 are plain ints passed right after text26 and before the first Action;
     * number3 appears much later, after onChange33.
     */
    public final int number1;
    public final int number2;
    /**
     * Actions and Function1 callbacks are stored as references and handed on without being called
     * here. Any of them runs only when SettingsContent, or what it builds, invokes it.
     */
    public final Action onAction1;
    public final Action onAction2;
    public final Action onAction3;
    public final Action onAction4;
    public final Action onAction5;
    public final Action onAction6;
    /**
     * onChange1 and onChange2 are the first Function1 callbacks; from here on Action and Function1
     * fields alternate in the order SettingsContent expects them.
     */
    public final Function1 onChange1;
    public final Function1 onChange2;
    public final Action onAction7;
    public final Action onAction8;
    public final Function1 onChange3;
    public final Action onAction9;
    public final Action onAction10;
    public final Action onAction11;
    public final Function1 onChange4;
    public final Function1 onChange5;
    public final Action onAction12;
    /**
     * onChange6 through onChange14 are nine consecutive Function1 callbacks, so a transposition
     * inside this run is not caught by the compiler either.
     */
    public final Function1 onChange6;
    public final Function1 onChange7;
    public final Function1 onChange8;
    public final Function1 onChange9;
    public final Function1 onChange10;
    public final Function1 onChange11;
    public final Function1 onChange12;
    public final Function1 onChange13;
    public final Function1 onChange14;
    public final Action onAction13;
    public final Action onAction14;
    public final Function1 onChange15;
    public final Function1 onChange16;
    public final Action onAction15;
    public final Action onAction16;
    public final Function1 onChange17;
    public final Action onAction17;
    public final Action onAction18;
    public final Function1 onChange18;
    public final Function1 onChange19;
    public final Action onAction19;
    public final Action onAction20;
    /**
     * onChange20 through onChange27 form another run of eight same-typed callbacks, with the same
     * risk of silent mis-wiring when one is moved.
     */
    public final Function1 onChange20;
    public final Function1 onChange21;
    public final Function1 onChange22;
    public final Function1 onChange23;
    public final Function1 onChange24;
    public final Function1 onChange25;
    public final Function1 onChange26;
    public final Function1 onChange27;
    public final Action onAction21;
    public final Action onAction22;
    /**
     * From flag29 on, booleans, strings, Actions and Function1 callbacks alternate closely. Each
     * field's position therefore has to be checked on its own whenever the call changes.
     */
    public final boolean flag29;
    public final Function1 onChange28;
    public final String text27;
    public final Action onAction23;
    public final boolean flag30;
    public final Function1 onChange29;
    public final Action onAction24;
    public final boolean flag31;
    public final String text28;
    public final boolean flag32;
    /**
     * onAction25 through onAction28 are four consecutive Actions, likewise interchangeable as far
     * as the compiler is concerned.
     */
    public final Action onAction25;
    public final Action onAction26;
    public final Action onAction27;
    public final Action onAction28;
    public final boolean flag33;
    public final Action onAction29;
    public final boolean flag34;
    public final Function1 onChange30;
    public final boolean flag35;
    public final Function1 onChange31;
    public final Function1 onChange32;
    public final Action onAction30;
    public final Function1 onChange33;
    public final int number3;
    public final Action onAction31;
    public final String text29;
    public final Action onAction32;
    public final boolean flag36;
    public final boolean flag37;
    public final String text30;
    /**
     * screenItem is the only ScreenItem value and is forwarded like the rest, without inspection.
     */
    public final ScreenItem screenItem;
    public final boolean flag38;
    public final Function1 onChange34;
    public final Action onAction33;
    public final Function1 onChange35;
    public final Function1 onChange36;
    public final Action onAction34;
    public final Action onAction35;
    public final String text31;
    public final Action onAction36;
    /**
     * items is the last value before the Composer in the call. The List reference is stored as
     * given, so changes its owner later makes to that list are visible through this field.
     */
    public final List items;

    /**
     * The parameter list mirrors the field list. Adding a setting means adding a parameter, a
     * field, an assignment and an argument in invoke, all at matching positions.
     */
    public SettingsScreenState(String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, boolean flag1, boolean flag2, String text9, boolean flag3, String text10, String text11, String text12, String text13, String text14, String text15, boolean flag4, boolean flag5, String text16, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11, boolean flag12, boolean flag13, boolean flag14, boolean flag15, boolean flag16, boolean flag17, String text17, String text18, boolean flag18, String text19, String text20, boolean flag19, boolean flag20, String text21, String text22, boolean flag21, String text23, String text24, boolean flag22, boolean flag23, boolean flag24, boolean flag25, boolean flag26, boolean flag27, String text25, boolean flag28, String text26, int number1, int number2, Action onAction1, Action onAction2, Action onAction3, Action onAction4, Action onAction5, Action onAction6, Function1 onChange1, Function1 onChange2, Action onAction7, Action onAction8, Function1 onChange3, Action onAction9, Action onAction10, Action onAction11, Function1 onChange4, Function1 onChange5, Action onAction12, Function1 onChange6, Function1 onChange7, Function1 onChange8, Function1 onChange9, Function1 onChange10, Function1 onChange11, Function1 onChange12, Function1 onChange13, Function1 onChange14, Action onAction13, Action onAction14, Function1 onChange15, Function1 onChange16, Action onAction15, Action onAction16, Function1 onChange17, Action onAction17, Action onAction18, Function1 onChange18, Function1 onChange19, Action onAction19, Action onAction20, Function1 onChange20, Function1 onChange21, Function1 onChange22, Function1 onChange23, Function1 onChange24, Function1 onChange25, Function1 onChange26, Function1 onChange27, Action onAction21, Action onAction22, boolean flag29, Function1 onChange28, String text27, Action onAction23, boolean flag30, Function1 onChange29, Action onAction24, boolean flag31, String text28, boolean flag32, Action onAction25, Action onAction26, Action onAction27, Action onAction28, boolean flag33, Action onAction29, boolean flag34, Function1 onChange30, boolean flag35, Function1 onChange31, Function1 onChange32, Action onAction30, Function1 onChange33, int number3, Action onAction31, String text29, Action onAction32, boolean flag36, boolean flag37, String text30, ScreenItem screenItem, boolean flag38, Function1 onChange34, Action onAction33, Function1 onChange35, Function1 onChange36, Action onAction34, Action onAction35, String text31, Action onAction36, List items, int changed) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.text9 = text9;
        this.flag3 = flag3;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.text16 = text16;
        this.flag6 = flag6;
        this.flag7 = flag7;
        this.flag8 = flag8;
        this.flag9 = flag9;
        this.flag10 = flag10;
        this.flag11 = flag11;
        this.flag12 = flag12;
        this.flag13 = flag13;
        this.flag14 = flag14;
        this.flag15 = flag15;
        this.flag16 = flag16;
        this.flag17 = flag17;
        this.text17 = text17;
        this.text18 = text18;
        this.flag18 = flag18;
        this.text19 = text19;
        this.text20 = text20;
        this.flag19 = flag19;
        this.flag20 = flag20;
        this.text21 = text21;
        this.text22 = text22;
        this.flag21 = flag21;
        this.text23 = text23;
        this.text24 = text24;
        this.flag22 = flag22;
        this.flag23 = flag23;
        this.flag24 = flag24;
        this.flag25 = flag25;
        this.flag26 = flag26;
        this.flag27 = flag27;
        this.text25 = text25;
        this.flag28 = flag28;
        this.text26 = text26;
        this.number1 = number1;
        this.number2 = number2;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.onAction5 = onAction5;
        this.onAction6 = onAction6;
        this.onChange1 = onChange1;
        this.onChange2 = onChange2;
        this.onAction7 = onAction7;
        this.onAction8 = onAction8;
        this.onChange3 = onChange3;
        this.onAction9 = onAction9;
        this.onAction10 = onAction10;
        this.onAction11 = onAction11;
        this.onChange4 = onChange4;
        this.onChange5 = onChange5;
        this.onAction12 = onAction12;
        this.onChange6 = onChange6;
        this.onChange7 = onChange7;
        this.onChange8 = onChange8;
        this.onChange9 = onChange9;
        this.onChange10 = onChange10;
        this.onChange11 = onChange11;
        this.onChange12 = onChange12;
        this.onChange13 = onChange13;
        this.onChange14 = onChange14;
        this.onAction13 = onAction13;
        this.onAction14 = onAction14;
        this.onChange15 = onChange15;
        this.onChange16 = onChange16;
        this.onAction15 = onAction15;
        this.onAction16 = onAction16;
        this.onChange17 = onChange17;
        this.onAction17 = onAction17;
        this.onAction18 = onAction18;
        this.onChange18 = onChange18;
        this.onChange19 = onChange19;
        this.onAction19 = onAction19;
        this.onAction20 = onAction20;
        this.onChange20 = onChange20;
        this.onChange21 = onChange21;
        this.onChange22 = onChange22;
        this.onChange23 = onChange23;
        this.onChange24 = onChange24;
        this.onChange25 = onChange25;
        this.onChange26 = onChange26;
        this.onChange27 = onChange27;
        this.onAction21 = onAction21;
        this.onAction22 = onAction22;
        this.flag29 = flag29;
        this.onChange28 = onChange28;
        this.text27 = text27;
        this.onAction23 = onAction23;
        this.flag30 = flag30;
        this.onChange29 = onChange29;
        this.onAction24 = onAction24;
        this.flag31 = flag31;
        this.text28 = text28;
        this.flag32 = flag32;
        this.onAction25 = onAction25;
        this.onAction26 = onAction26;
        this.onAction27 = onAction27;
        this.onAction28 = onAction28;
        this.flag33 = flag33;
        this.onAction29 = onAction29;
        this.flag34 = flag34;
        this.onChange30 = onChange30;
        this.flag35 = flag35;
        this.onChange31 = onChange31;
        this.onChange32 = onChange32;
        this.onAction30 = onAction30;
        this.onChange33 = onChange33;
        this.number3 = number3;
        this.onAction31 = onAction31;
        this.text29 = text29;
        this.onAction32 = onAction32;
        this.flag36 = flag36;
        this.flag37 = flag37;
        this.text30 = text30;
        this.screenItem = screenItem;
        this.flag38 = flag38;
        this.onChange34 = onChange34;
        this.onAction33 = onAction33;
        this.onChange35 = onChange35;
        this.onChange36 = onChange36;
        this.onAction34 = onAction34;
        this.onAction35 = onAction35;
        this.text31 = text31;
        this.onAction36 = onAction36;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The mask is built from the literal 1, not from any stored value, so it is the same on
        // every call.
        int changedFlags = ComposerUtils.updateChangedFlags(1);
        Action action = this.onAction36;
        List list = this.items;
        // Arguments follow the field declaration order exactly, from text1 through items, then
        // composer and the mask. SettingsContent must accept them in that order, and a new field
        // has to be inserted at the matching position here and in the constructor.
        SettingsScreensKt.SettingsContent(this.text1, this.text2, this.text3, this.text4, this.text5, this.text6, this.text7, this.text8, this.flag1, this.flag2, this.text9, this.flag3, this.text10, this.text11, this.text12, this.text13, this.text14, this.text15, this.flag4, this.flag5, this.text16, this.flag6, this.flag7, this.flag8, this.flag9, this.flag10, this.flag11, this.flag12, this.flag13, this.flag14, this.flag15, this.flag16, this.flag17, this.text17, this.text18, this.flag18, this.text19, this.text20, this.flag19, this.flag20, this.text21, this.text22, this.flag21, this.text23, this.text24, this.flag22, this.flag23, this.flag24, this.flag25, this.flag26, this.flag27, this.text25, this.flag28, this.text26, this.number1, this.number2, this.onAction1, this.onAction2, this.onAction3, this.onAction4, this.onAction5, this.onAction6, this.onChange1, this.onChange2, this.onAction7, this.onAction8, this.onChange3, this.onAction9, this.onAction10, this.onAction11, this.onChange4, this.onChange5, this.onAction12, this.onChange6, this.onChange7, this.onChange8, this.onChange9, this.onChange10, this.onChange11, this.onChange12, this.onChange13, this.onChange14, this.onAction13, this.onAction14, this.onChange15, this.onChange16, this.onAction15, this.onAction16, this.onChange17, this.onAction17, this.onAction18, this.onChange18, this.onChange19, this.onAction19, this.onAction20, this.onChange20, this.onChange21, this.onChange22, this.onChange23, this.onChange24, this.onChange25, this.onChange26, this.onChange27, this.onAction21, this.onAction22, this.flag29, this.onChange28, this.text27, this.onAction23, this.flag30, this.onChange29, this.onAction24, this.flag31, this.text28, this.flag32, this.onAction25, this.onAction26, this.onAction27, this.onAction28, this.flag33, this.onAction29, this.flag34, this.onChange30, this.flag35, this.onChange31, this.onChange32, this.onAction30, this.onChange33, this.number3, this.onAction31, this.text29, this.onAction32, this.flag36, this.flag37, this.text30, this.screenItem, this.flag38, this.onChange34, this.onAction33, this.onChange35, this.onChange36, this.onAction34, this.onAction35, this.text31, action, list, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
