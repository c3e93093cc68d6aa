/*
 * Single callback, onEvent, which takes one CategoryType value.
 */
package events;

public interface EventListener {
    void onEvent(CategoryType value);
}
