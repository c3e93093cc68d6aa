/*
 * Value holder for the interface environment: a DeviceType plus whether a real touch screen and an
 * external display are present. Equality, hashing and text are all built from these three fields.
 */
package app.core;

public final class InterfaceModeEnvironment {


    /**
     * Must be non-null, because hashCode calls its hashCode. equals compares it with ==, so two
     * environments match only when they hold the same DeviceType instance.
     */
    public final DeviceType automatic;


    public final boolean realTouchScreen;


    public final boolean externalDisplay;





    public InterfaceModeEnvironment(DeviceType deviceType, boolean realTouchScreen, boolean externalDisplay) {

        this.automatic = deviceType;

        this.realTouchScreen = realTouchScreen;

        this.externalDisplay = externalDisplay;
    }


    public final boolean getRealTouchScreen() {

        return this.realTouchScreen;
    }

    /** {@link #realTouchScreen} under the name UiModeDialogs reads (hasRealTouch). */
    public final boolean getHasRealTouch() {
        return this.realTouchScreen;
    }





    public final boolean equals(Object obj) {

        if (this == obj) {

            return true;
        }

        if (!(obj instanceof InterfaceModeEnvironment)) {

            return false;
        }

        InterfaceModeEnvironment interfaceModeEnvironment = (InterfaceModeEnvironment) obj;

        if (!(this.automatic == interfaceModeEnvironment.automatic)) {

            return false;
        }

        if (this.realTouchScreen != interfaceModeEnvironment.realTouchScreen) {

            return false;
        }

        return this.externalDisplay == interfaceModeEnvironment.externalDisplay;
    }





    /**
     * Folds the three fields with multiplier 31 and Boolean's 1231/1237 values. With a device hash
     * h, touch true and no external display, the result is (h*31 + 1231)*31 + 1237.
     */
    public final int hashCode() {

        int hashCode = this.automatic.hashCode();

        int hash = (hashCode * 31) + (this.realTouchScreen ? 1231 : 1237);

        return (hash * 31) + (this.externalDisplay ? 1231 : 1237);
    }


    public final String toString() {

        StringBuilder sb = new StringBuilder("InterfaceModeEnvironment(automatic=");

        sb.append(this.automatic);

        sb.append(", realTouchScreen=");

        sb.append(this.realTouchScreen);

        sb.append(", externalDisplay=");

        return sb.append(this.externalDisplay).append(")").toString();
    }
}
