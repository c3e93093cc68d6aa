/*
 * Holds one shared Regex, [^a-z0-9]+, which matches each run of characters other than lowercase
 * ASCII letters and digits.
 */
package com.zenvaria.tv.data.repository;

import kotlin.text.Regex;

public final class SlugifyHelper {
    public static final SlugifyHelper INSTANCE = new SlugifyHelper();
    private static final Regex SLUGIFY_NON_ALPHA_NUM_REGEX = new Regex("[^a-z0-9]+");

    public static Regex getSLUGIFY_NON_ALPHA_NUM_REGEX() {
        return SLUGIFY_NON_ALPHA_NUM_REGEX;
    }
}
