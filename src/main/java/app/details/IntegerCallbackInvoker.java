package app.details;

/**
 * Calls callback with the stored int boxed to Integer. Every classId, 0 through 13 and the
 * default, does exactly this, so classId changes nothing observable. The callback's return value
 * is discarded and unit is returned.
 */
public final class IntegerCallbackInvoker implements lg.a_2 {
    public final int classId;
    public final lg.d_2 callback;
    public final int value;

    /**
     * Parameter order differs from field order: value first, then classId, then the callback.
     * Swapping the two ints at a call site still compiles, silently sending the wrong value and
     * selecting another branch.
     */
    public IntegerCallbackInvoker(int i, int classId, lg.d_2 anonymousClassOrFunction) {
        this.classId = classId;
        this.callback = anonymousClassOrFunction;
        this.value = i;
    }

    @Override
    public final Object d() {
        switch (classId) {
            case 0:
                lg.d_2 function1 = this.callback;
                // Boxing goes through Integer.valueOf, so small values may share one cached
                // instance. Callbacks should compare by value, not identity.
                Integer num = this.value;
                function1.b(num);
                return vf.b0_2.a;
            case 1:
                lg.d_2 function12 = this.callback;
                Integer num2 = this.value;
                function12.b(num2);
                return vf.b0_2.a;
            case 2:
                lg.d_2 function13 = this.callback;
                Integer num3 = this.value;
                function13.b(num3);
                return vf.b0_2.a;
            case 3:
                lg.d_2 function14 = this.callback;
                Integer num4 = this.value;
                function14.b(num4);
                return vf.b0_2.a;
            case 4:
                lg.d_2 function15 = this.callback;
                Integer num5 = this.value;
                function15.b(num5);
                return vf.b0_2.a;
            case 5:
                lg.d_2 function16 = this.callback;
                Integer num6 = this.value;
                function16.b(num6);
                return vf.b0_2.a;
            case 6:
                lg.d_2 function17 = this.callback;
                Integer num7 = this.value;
                function17.b(num7);
                return vf.b0_2.a;
            case 7:
                lg.d_2 function18 = this.callback;
                Integer num8 = this.value;
                function18.b(num8);
                return vf.b0_2.a;
            case 8:
                lg.d_2 function19 = this.callback;
                Integer num9 = this.value;
                function19.b(num9);
                return vf.b0_2.a;
            case 9:
                lg.d_2 function110 = this.callback;
                Integer num10 = this.value;
                function110.b(num10);
                return vf.b0_2.a;
            case 10:
                lg.d_2 function111 = this.callback;
                Integer num11 = this.value;
                function111.b(num11);
                return vf.b0_2.a;
            case 11:
                lg.d_2 function112 = this.callback;
                Integer num12 = this.value;
                function112.b(num12);
                return vf.b0_2.a;
            case 12:
                lg.d_2 function113 = this.callback;
                Integer num13 = this.value;
                function113.b(num13);
                return vf.b0_2.a;
            case 13:
                lg.d_2 function114 = this.callback;
                Integer num14 = this.value;
                function114.b(num14);
                return vf.b0_2.a;
            default:
                lg.d_2 function115 = this.callback;
                Integer num15 = this.value;
                function115.b(num15);
                return vf.b0_2.a;
        }
    }
}
