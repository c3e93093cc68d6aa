/*
 * Builds int lookup arrays, each sized by its enum's value count, that give enum constants small
 * case numbers. The arrays for EpisodeFetchPolicy, AiModel and CatalogKind are published through
 * the public static fields. All of it runs once in the static initializer, so the arrays are
 * filled before any code can read those fields.
 */
package app.settings;

import ai.AiModel;
import com.zenvaria.tv.data.model.CatalogKind;
import com.zenvaria.tv.data.model.CatalogSourceType;
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy;

public abstract class EnumMaps {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$EpisodeFetchPolicy;
    public static final int[] $SwitchMap$ai$AiModel;
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CatalogKind;

    // Ordinal lookup tables used by switches over these enums
    static {
        // Every EpisodeFetchPolicy has a slot because the array length comes from values().length.
        // The six listed policies get 1 to 6 at their ordinals in the order written here, so
        // ALWAYS reads 6, and any other policy reads 0.
        int[] policyMap = new int[EpisodeFetchPolicy.values().length];
        // Each store sits in its own try because resolving a constant that is missing from the
        // enum at run time throws NoSuchFieldError. The catch swallows that error, so only that
        // slot stays 0 and the class still initializes.
        try {
            policyMap[EpisodeFetchPolicy.DAY_AFTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            policyMap[EpisodeFetchPolicy.ON_RELEASE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            policyMap[EpisodeFetchPolicy.DAY_BEFORE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            policyMap[EpisodeFetchPolicy.THREE_DAYS_BEFORE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            policyMap[EpisodeFetchPolicy.WEEK_BEFORE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            policyMap[EpisodeFetchPolicy.ALWAYS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$EpisodeFetchPolicy = policyMap;
        int[] modelMap = new int[AiModel.values().length];
        try {
            modelMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AiModel aiModel = AiModel.GROQ_LLAMA_70B;
            modelMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] typeMap = new int[MessageType.values().length];
        try {
            typeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MessageType messageType = MessageType.SUCCESS;
            typeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MessageType messageType = MessageType.SUCCESS;
            typeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] sourceTypeMap = new int[CatalogSourceType.values().length];
        try {
            sourceTypeMap[CatalogSourceType.TRAKT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.MDBLIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.PREINSTALLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.ADDON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$AiModel = modelMap;
        // Two kinds are listed: COLLECTION maps to 1 and COLLECTION_RAIL maps to 2, and any other
        // CatalogKind reads 0.
        int[] kindMap = new int[CatalogKind.values().length];
        try {
            kindMap[CatalogKind.COLLECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[CatalogKind.COLLECTION_RAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$CatalogKind = kindMap;
    }
}
