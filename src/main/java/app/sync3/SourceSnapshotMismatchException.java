/*
 * Unchecked exception with a fixed Portuguese message saying the source's signed revision does not
 * match the local snapshot.
 */
package app.sync3;

public final class SourceSnapshotMismatchException extends IllegalArgumentException {
    public SourceSnapshotMismatchException() {
        super("A revis\u00e3o assinada da fonte n\u00e3o corresponde ao snapshot local.");
    }
}
