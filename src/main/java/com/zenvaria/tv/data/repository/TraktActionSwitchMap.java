/*
 * Builds lookup tables that turn enum ordinals into small case numbers. $EnumSwitchMapping$0 maps
 * five TraktOutboxAction constants to 1 through 5, and $EnumSwitchMapping$1 maps MediaType.MOVIE
 * to 1 and TV to 2. Ordinals not listed keep the array default of 0.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaType;

public abstract class TraktActionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sizing by values().length gives one slot per constant, so every ordinal indexes in
        // range.
        int[] actionOrdinals = new int[TraktOutboxAction.values().length];
        // Each store sits in its own try, so a constant missing at runtime raises
        // NoSuchFieldError, leaves its slot at 0 and lets the other slots still fill.
        try {
            actionOrdinals[TraktOutboxAction.MARK_MOVIE_WATCHED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionOrdinals[TraktOutboxAction.MARK_EPISODE_WATCHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionOrdinals[TraktOutboxAction.MARK_MOVIE_UNWATCHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionOrdinals[TraktOutboxAction.MARK_EPISODE_UNWATCHED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionOrdinals[TraktOutboxAction.REMOVE_PLAYBACK_ITEM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = actionOrdinals;
        int[] mediaTypeOrdinals = new int[MediaType.values().length];
        try {
            mediaTypeOrdinals[MediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mediaTypeOrdinals[MediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = mediaTypeOrdinals;
    }
}
