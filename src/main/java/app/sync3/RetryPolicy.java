/*
 * An empty interface implemented by Retry; it declares no members of its own.
 */
package app.sync3;

public interface RetryPolicy {
}
