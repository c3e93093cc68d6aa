/*
 * Builds, once when the class initialises, a table indexed by enum ordinal that gives each
 * CollectionType constant a small positive case number. A switch can then branch on
 * collectionTypeMapping[value.ordinal()] with cases 1–8, and any constant not listed keeps the
 * default 0. Each store has its own try block, so a NoSuchFieldError for one constant still leaves
 * the others filled.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.CollectionType;

import core.ContentType;

// Ordinal lookup tables for switches over enums.
public abstract class CollectionWhenMappings {
    /**
     * Indexed by CollectionType ordinal: FEATURED maps to 1, SERVICE to 2, and so on up to STUDIO
     * at 8.
     */
    public static final int[] collectionTypeMapping;

    static {
        int[] contentTypes = new int[ContentType.values().length];
        try {
            contentTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType tv = ContentType.TV;
            contentTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType tv = ContentType.TV;
            contentTypes[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] mediaTypes = new int[CollectionMediaType.values().length];
        try {
            mediaTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CollectionMediaType tv = CollectionMediaType.TV;
            mediaTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CollectionMediaType tv = CollectionMediaType.TV;
            mediaTypes[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CollectionMediaType tv = CollectionMediaType.TV;
            mediaTypes[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CollectionMediaType tv = CollectionMediaType.TV;
            mediaTypes[4] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized to CollectionType.values().length, and each entry is keyed by ordinal(), so the
        // table follows the enum's actual declaration order instead of assuming one.
        int[] collectionTypes = new int[CollectionType.values().length];
        try {
            collectionTypes[CollectionType.FEATURED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CollectionType.SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CollectionType.GENRE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CollectionType.DECADE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CollectionType.FRANCHISE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CollectionType.NETWORK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CollectionType.AWARD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CollectionType.STUDIO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all eight stores have been attempted, so readers see the finished
        // table.
        collectionTypeMapping = collectionTypes;
    }
}
