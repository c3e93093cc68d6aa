/*
 * Defines seven plain enum constants naming air date states, with no fields or behaviour.
 */
package com.zenvaria.tv.data.repository;

public enum AirDateState {
        NOT_NEEDED,
        REQUEST,
        KNOWN,
        CACHE,
        AIRED_BY_FACTS,
        WAITED,
        NO_DATE
}
