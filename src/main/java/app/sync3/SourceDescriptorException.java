package app.sync3;

public final class SourceDescriptorException extends IllegalArgumentException {
    /**
     * Keeps the rejected descriptor. The fixed message does not include it.
     */
    public final String descriptor;

    public SourceDescriptorException(String descriptor) {
        super("O descritor da fonte não passou na conferência.");
        this.descriptor = descriptor;
    }
}
