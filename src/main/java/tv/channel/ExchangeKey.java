/*
 * Adds nothing to CalendarNavigation; only the type is different.
 */
package tv.channel;

public final class ExchangeKey extends CalendarNavigation {
}
