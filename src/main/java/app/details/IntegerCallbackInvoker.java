/*
 * Binds a fixed int to a one-argument callback so it can be passed where a no-argument Function0
 * is needed. invoke boxes the stored value, hands it to the callback, discards whatever the
 * callback returns and yields Unit. Every branch of the switch, including default for classId
 * values outside 0 to 13, does the same, so classId leaves the behavior unchanged.
 */
package app.details;

public final class IntegerCallbackInvoker implements kotlin.jvm.functions.Function0 {
    /**
     * Only selects a switch branch in invoke; since all fifteen branches match, any int works.
     */
    public final int classId;
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * Set once in the constructor: built with 3, every invoke delivers 3, however many times it
     * runs.
     */
    public final int value;

    /**
     * Parameters come in the order value, classId, callback, not in field order. Since the first
     * two are both int, swapping them still compiles and silently sends the class id as the value.
     */
    public IntegerCallbackInvoker(int value, int classId, kotlin.jvm.functions.Function1 callback) {
        this.classId = classId;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = this.callback;
                // Autoboxing goes through Integer.valueOf, so values from -128 to 127 arrive as
                // shared cached instances while larger ones may be new objects on each call.
                Integer num = this.value;
                function1.invoke(num);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function1 function12 = this.callback;
                Integer num2 = this.value;
                function12.invoke(num2);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.functions.Function1 function13 = this.callback;
                Integer num3 = this.value;
                function13.invoke(num3);
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.jvm.functions.Function1 function14 = this.callback;
                Integer num4 = this.value;
                function14.invoke(num4);
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.jvm.functions.Function1 function15 = this.callback;
                Integer num5 = this.value;
                function15.invoke(num5);
                return kotlin.Unit.INSTANCE;
            case 5:
                kotlin.jvm.functions.Function1 function16 = this.callback;
                Integer num6 = this.value;
                function16.invoke(num6);
                return kotlin.Unit.INSTANCE;
            case 6:
                kotlin.jvm.functions.Function1 function17 = this.callback;
                Integer num7 = this.value;
                function17.invoke(num7);
                return kotlin.Unit.INSTANCE;
            case 7:
                kotlin.jvm.functions.Function1 function18 = this.callback;
                Integer num8 = this.value;
                function18.invoke(num8);
                return kotlin.Unit.INSTANCE;
            case 8:
                kotlin.jvm.functions.Function1 function19 = this.callback;
                Integer num9 = this.value;
                function19.invoke(num9);
                return kotlin.Unit.INSTANCE;
            case 9:
                kotlin.jvm.functions.Function1 function110 = this.callback;
                Integer num10 = this.value;
                function110.invoke(num10);
                return kotlin.Unit.INSTANCE;
            case 10:
                kotlin.jvm.functions.Function1 function111 = this.callback;
                Integer num11 = this.value;
                function111.invoke(num11);
                return kotlin.Unit.INSTANCE;
            case 11:
                kotlin.jvm.functions.Function1 function112 = this.callback;
                Integer num12 = this.value;
                function112.invoke(num12);
                return kotlin.Unit.INSTANCE;
            case 12:
                kotlin.jvm.functions.Function1 function113 = this.callback;
                Integer num13 = this.value;
                function113.invoke(num13);
                return kotlin.Unit.INSTANCE;
            case 13:
                kotlin.jvm.functions.Function1 function114 = this.callback;
                Integer num14 = this.value;
                function114.invoke(num14);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function1 function115 = this.callback;
                Integer num15 = this.value;
                function115.invoke(num15);
                // Reached for every classId other than 0 to 13, for example 14 or -1.
                return kotlin.Unit.INSTANCE;
        }
    }
}
