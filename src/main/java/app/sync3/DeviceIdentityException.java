package app.sync3;

public final class DeviceIdentityException extends IllegalStateException {

    /**
     * Holds the failure reason. Throwable.getCause() stays null because no cause is passed.
     */
    public final FailureReason cause;

    public DeviceIdentityException(FailureReason reason) {
        super("Não foi possível identificar este aparelho.");
        this.cause = reason;
    }

    /** The failure reason under the name Kotlin callers read ([cause] clashes with Throwable.cause there). */
    public final FailureReason getReason() {
        return this.cause;
    }
}
