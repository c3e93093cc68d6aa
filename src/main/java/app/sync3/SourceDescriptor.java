package app.sync3;

/**
 * Plain holder pairing a source with a path. It has no equals, so comparison is by identity.
 */
public final class SourceDescriptor {
    public final PrimeHubLoginResult source;
    public final String path;

    public SourceDescriptor(PrimeHubLoginResult source, String path) {
        this.source = source;
        this.path = path;
    }
}
