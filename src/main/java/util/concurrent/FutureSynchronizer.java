/*
 * A marker interface that extends FutureBase and adds no members.
 */
package util.concurrent;

public interface FutureSynchronizer extends FutureBase {
}
