/*
 * Publishes a table that maps MediaType ordinals to 1 for MOVIE and 2 for TV, leaving 0 for every
 * other constant. Each write sits in its own try block, so a constant missing at run time leaves
 * its slot at 0 rather than failing class initialization.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaType;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$home$ValidationState;

    static {
        // The validation state table is built but not kept; the field holds the media type table.
        int[] validationStateMap = new int[ValidationState.values().length];
        try {
            validationStateMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ValidationState invalid = ValidationState.INVALID;
            validationStateMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ValidationState invalid = ValidationState.INVALID;
            validationStateMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ValidationState invalid = ValidationState.INVALID;
            validationStateMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ValidationState invalid = ValidationState.INVALID;
            validationStateMap[0] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized from MediaType.values(), so every constant has a slot, including the ones not
        // listed below.
        int[] mediaTypeMap = new int[MediaType.values().length];
        try {
            mediaTypeMap[MediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypeMap[MediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$home$ValidationState = mediaTypeMap;
    }
}
