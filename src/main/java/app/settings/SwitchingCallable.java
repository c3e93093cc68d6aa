package app.settings;

/**
 * One callable class serves many call sites. id picks the variant and is fixed at construction.
 */
public final class SwitchingCallable implements lg.a_2 {
    public final int id;
    public final lg.a_2 action;

    public SwitchingCallable(int id, lg.a_2 action) {
        this.id = id;
        this.action = action;
    }

    // every variant runs the wrapped action; 19-21 report true, 22-26 tolerate a missing action
    @Override
    public final Object d() {
        // Ids 0-18, 27, 28 and every unlisted value, negatives included, call action.d() directly
        // and return unit. For these ids action must be non-null, or a NullPointerException is
        // thrown.
        switch (id) {
            case 0:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 1:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 2:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 3:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 4:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 5:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 6:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 7:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 8:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 9:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 10:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 11:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 12:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 13:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 14:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 15:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 16:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 17:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 18:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            // Only 19-21 return Boolean.TRUE. A caller that expects a Boolean must be built with
            // one of these ids, since all others return unit.
            case 19:
                {
                    this.action.d();
                    return Boolean.TRUE;
                }
            case 20:
                {
                    this.action.d();
                    return Boolean.TRUE;
                }
            case 21:
                {
                    this.action.d();
                    return Boolean.TRUE;
                }
            // Ids 22-26 are the only ones that accept a null action. With null they call nothing
            // and return unit.
            case 22:
                {
                    lg.a_2 action = this.action;
                    if (action != null) {
                        action.d();
                    }
                    return vf.b0_2.a;
                }
            case 23:
                {
                    lg.a_2 action = this.action;
                    if (action != null) {
                        action.d();
                    }
                    return vf.b0_2.a;
                }
            case 24:
                {
                    lg.a_2 action = this.action;
                    if (action != null) {
                        action.d();
                    }
                    return vf.b0_2.a;
                }
            case 25:
                {
                    lg.a_2 action = this.action;
                    if (action != null) {
                        action.d();
                    }
                    return vf.b0_2.a;
                }
            case 26:
                {
                    lg.a_2 action = this.action;
                    if (action != null) {
                        action.d();
                    }
                    return vf.b0_2.a;
                }
            case 27:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            case 28:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
            // Unlisted ids land here and behave like id 0.
            default:
                {
                    this.action.d();
                    return vf.b0_2.a;
                }
        }
    }
}
