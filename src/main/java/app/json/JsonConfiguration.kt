package app.json

import android.os.BaseBundle
import android.os.Bundle
import q.f_2
import s7.d_2

/**
 * Either a JSON configuration ([kind] 0) or saved-state registry data ([kind] 1).
 * In the saved-state form the fields are reused: [explicitNulls] tells whether state was restored,
 * [classDiscriminator] holds the restored bundle, [useAlternativeNames] tells whether saving is
 * still allowed, [prettyPrintIndent] holds the registered providers and
 * [classDiscriminatorMode] holds the recreator.
 */
class JsonConfiguration {
    /**
     * Fixed at construction. It decides which meaning the shared fields carry and how toString
     * renders.
     */
    val kind: Int
    val prettyPrintIndent: Any?
    var useAlternativeNames: Boolean = false
    var ignoreUnknownKeys: Boolean = false
    var explicitNulls: Boolean = false
    var classDiscriminator: Any? = null
    var classDiscriminatorMode: Any? = null

    constructor(
        ignoreUnknownKeys: Boolean,
        explicitNulls: Boolean,
        prettyPrintIndent: String,
        classDiscriminator: String,
        useAlternativeNames: Boolean,
        classDiscriminatorMode: CalendarNavigation
    ) {
        kind = 0
        this.ignoreUnknownKeys = ignoreUnknownKeys
        this.explicitNulls = explicitNulls
        this.prettyPrintIndent = prettyPrintIndent
        this.classDiscriminator = classDiscriminator
        this.useAlternativeNames = useAlternativeNames
        this.classDiscriminatorMode = classDiscriminatorMode
    }

    /**
     * The saved-state form starts with an empty provider map, saving allowed and nothing restored
     * yet.
     */
    constructor() {
        kind = 1
        this.prettyPrintIndent = f_2<String, d_2>()
        useAlternativeNames = true
    }

    /**
     * Returns the restored bundle stored under [key] and removes it from the restored state.
     *
     * @param key The key of the state associated with a live data.
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        // explicitNulls stays false until state has been restored. Calling earlier throws
        // IllegalStateException.
        check(explicitNulls) {
            ("You can consumeRestoredStateForKey only after" +
                " super.onCreate of corresponding component")
        }
        val state = classDiscriminator as Bundle?

        var result: Bundle? = null
        if (state != null) {
            // Each key can be consumed only once, so a second call for the same key returns null.
            result = state.getBundle(key)
            (classDiscriminator as Bundle?)?.remove(key)
            // Once the last key has been consumed the bundle is dropped, and later calls return
            // null at once.
            if ((classDiscriminator as BaseBundle?)?.isEmpty != false) {
                classDiscriminator = null
            }
        }
        return result
    }

    /**
     * Gets the previously registered [d_2] stored under the key
     * "androidx.lifecycle.internal.SavedStateHandlesProvider".
     */
    @Suppress("UNCHECKED_CAST")
    fun getSavedStateHandlesProvider(): d_2? {
        // Linear scan of the providers. Returns null when nothing is registered under that key.
        for ((key, value) in prettyPrintIndent as f_2<String, d_2>) {
            if (key == "androidx.lifecycle.internal.SavedStateHandlesProvider")
                return value
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun registerSavedStateProvider(key: String, provider: d_2) {
        val components = prettyPrintIndent as f_2<String, d_2>
        val entry = components.a(key)
        val existing: d_2?
        if (entry != null) {
            existing = entry.q
        } else {
            // Append a new entry at the end of the linked providers map.
            val newEntry = q.c_2<String, d_2>(key, provider)
            // The size grows before linking. The new entry becomes the tail, and also the head
            // when the map was empty.
            components.s++
            val last = components.q
            if (last == null) {
                components.p = newEntry
                components.q = newEntry
            } else {
                last.r = newEntry
                newEntry.s = last
                components.q = newEntry
            }
            existing = null
        }
        // A duplicate key throws IllegalArgumentException and leaves the earlier provider in
        // place. The new provider is stored only when the key was absent.
        require(existing == null) { "SavedStateProvider with the given key is already registered" }
    }

    /**
     * Registers androidx.lifecycle.k_2 to be recreated on the next recreation.
     */
    fun enableSavedStateHandles() {
        // Throws IllegalStateException once saving is no longer allowed.
        check(useAlternativeNames) {
            ("Can not perform this action after onSaveInstanceState")
        }
        // The recreator is created on first use and reused on later calls.
        if (classDiscriminatorMode == null) {
            classDiscriminatorMode = s7.a_2(this)
        }
        try {
            // Fails with IllegalArgumentException before the class name is recorded if there is no
            // no-argument constructor.
            androidx.lifecycle.k_2::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class " +
                    androidx.lifecycle.k_2::class.java.simpleName + " must have " +
                    "default constructor in order to be automatically recreated", e
            )
        }
        (classDiscriminatorMode as s7.a_2?)?.a?.add(androidx.lifecycle.k_2::class.java.name)
    }

    override fun toString(): String = when (kind) {
        // Only ignoreUnknownKeys, explicitNulls, prettyPrintIndent, classDiscriminator,
        // useAlternativeNames and classDiscriminatorMode come from fields. The other flags are
        // fixed text.
        0 -> "JsonConfiguration(encodeDefaults=false" +
            ", ignoreUnknownKeys=$ignoreUnknownKeys" +
            ", isLenient=false" +
            ", allowStructuredMapKeys=false" +
            ", prettyPrint=false" +
            ", explicitNulls=$explicitNulls" +
            ", prettyPrintIndent='$prettyPrintIndent" +
            "', coerceInputValues=false" +
            ", useArrayPolymorphism=false" +
            ", classDiscriminator='$classDiscriminator" +
            "', allowSpecialFloatingPointValues=false" +
            ", useAlternativeNames=$useAlternativeNames" +
            ", namingStrategy=null" +
            ", decodeEnumsCaseInsensitive=false" +
            ", allowTrailingComma=false" +
            ", classDiscriminatorMode=$classDiscriminatorMode" +
            ")"

        else -> {
            // The saved-state form keeps the default object text.
            super.toString()
        }
    }
}
