/*
 * Value pair of a requested orientation int and a fullscreen flag, compared, hashed and printed by
 * both fields.
 */
package app.core;

public final class WindowPresentationState {


    /**
     * Stored as given with no range check, so any int is accepted.
     */
    public final int requestedOrientation;


    public final boolean isFullscreen;





    public WindowPresentationState(int requestedOrientation, boolean isFullscreen) {

        this.requestedOrientation = requestedOrientation;

        this.isFullscreen = isFullscreen;
    }





    public final boolean equals(Object obj) {

        if (this == obj) {

            return true;
        }

        if (!(obj instanceof WindowPresentationState)) {

            return false;
        }

        WindowPresentationState windowPresentationState = (WindowPresentationState) obj;

        // Equal only when both the orientation and the fullscreen flag match.
        return this.requestedOrientation == windowPresentationState.requestedOrientation && this.isFullscreen == windowPresentationState.isFullscreen;
    }





    public final int hashCode() {

        // 31 times the orientation, plus Boolean's 1231 or 1237. For example, orientation 2 with
        // fullscreen false gives 62 + 1237 = 1299.
        return (this.requestedOrientation * 31) + (this.isFullscreen ? 1231 : 1237);
    }


    public final String toString() {

        StringBuilder sb = new StringBuilder("AppWindowPresentation(requestedOrientation=");

        sb.append(this.requestedOrientation);

        sb.append(", isFullscreen=");

        return sb.append(this.isFullscreen).append(")").toString();
    }
}
