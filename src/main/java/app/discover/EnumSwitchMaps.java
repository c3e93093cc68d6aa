/*
 * Builds int lookup tables indexed by enum ordinal in a static initializer, so a switch can turn a
 * constant into a small case number. Each listed constant gets a number from 1 upward, and any
 * slot left unset reads 0, which a switch treats as its default branch. Each store sits in its own
 * try block that catches NoSuchFieldError. A constant that is absent at run time then skips only
 * its own slot instead of failing class initialisation. The tables for load status, lifecycle
 * event and media type are published through the static fields once they are filled.
 */
package app.discover;

import androidx.lifecycle.Lifecycle;

import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.repository.LoadStatus;

// Ordinal lookup tables used by switch statements over enums.
public abstract class EnumSwitchMaps {
    /**
     * Indexed by LoadStatus ordinal: PREPARING gives 1, PARTIAL 2, UNKNOWN 3, DISABLED 4 and READY
     * 5.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$LoadStatus;
    /**
     * ON_RESUME gives 1, ON_PAUSE 2 and ON_STOP 3. Any other lifecycle event reads 0.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    /**
     * TV gives 1 and MOVIE gives 2. Any other media type reads 0.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$MediaType;

    static {
        // Sized from values().length, so every ordinal of the running enum is a valid index. The
        // array is fully filled before it is assigned to the static field.
        int[] statusMap = new int[LoadStatus.values().length];
        try {
            statusMap[LoadStatus.PREPARING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[LoadStatus.PARTIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[LoadStatus.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[LoadStatus.DISABLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[LoadStatus.READY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$LoadStatus = statusMap;
        // Slots here are filled by position, not by ordinal lookup: slot i receives case i + 1 for
        // i from 0 to 3.
        int[] filterMap = new int[ContentTypeFilter.values().length];
        try {
            filterMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentTypeFilter filter = ContentTypeFilter.ALL;
            filterMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentTypeFilter filter = ContentTypeFilter.ALL;
            filterMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentTypeFilter filter = ContentTypeFilter.ALL;
            filterMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Uses the same ordinal-indexed pattern as the load status table. Events that are not
        // listed, such as ON_CREATE, stay 0.
        int[] eventMap = new int[Lifecycle.Event.values().length];
        try {
            eventMap[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[Lifecycle.Event.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMap;
        // Positional fill again: slots 0 to 7 receive cases 1 to 8. For example, slot 5 holds 6.
        int[] categoryMap = new int[TopicCategory.values().length];
        try {
            categoryMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TopicCategory category = TopicCategory.RELIGION_AND_FAITH;
            categoryMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TopicCategory category = TopicCategory.RELIGION_AND_FAITH;
            categoryMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TopicCategory category = TopicCategory.RELIGION_AND_FAITH;
            categoryMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            TopicCategory category = TopicCategory.RELIGION_AND_FAITH;
            categoryMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            TopicCategory category = TopicCategory.RELIGION_AND_FAITH;
            categoryMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            TopicCategory category = TopicCategory.RELIGION_AND_FAITH;
            categoryMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            TopicCategory category = TopicCategory.RELIGION_AND_FAITH;
            categoryMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        // Positional fill: slots 0 to 8 receive cases 1 to 9.
        int[] filterTypeMap = new int[DiscoverFilterType.values().length];
        try {
            filterTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DiscoverFilterType filterType = DiscoverFilterType.GENRE;
            filterTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DiscoverFilterType filterType = DiscoverFilterType.GENRE;
            filterTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DiscoverFilterType filterType = DiscoverFilterType.GENRE;
            filterTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DiscoverFilterType filterType = DiscoverFilterType.GENRE;
            filterTypeMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DiscoverFilterType filterType = DiscoverFilterType.GENRE;
            filterTypeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DiscoverFilterType filterType = DiscoverFilterType.GENRE;
            filterTypeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            DiscoverFilterType filterType = DiscoverFilterType.GENRE;
            filterTypeMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            DiscoverFilterType filterType = DiscoverFilterType.GENRE;
            filterTypeMap[8] = 9;
        } catch (NoSuchFieldError e) {}
        // Indexed by MediaType ordinal, like the load status table.
        int[] typeMap = new int[MediaType.values().length];
        try {
            typeMap[MediaType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[MediaType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$MediaType = typeMap;
    }
}
