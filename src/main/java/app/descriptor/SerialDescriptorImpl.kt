/*
 * Describes a serialized type: its name, kind, and per-element names, annotations, optionality and
 * child descriptors, copied from an ElementsBuilder into parallel arrays so that one index
 * addresses one element in each. Name lookups go through a map built from the names array, and the
 * hash is computed once, lazily, from the serial name and the child descriptors.
 */
package app.descriptor

import app.kinds.KeyCodeMapper
import app.names.ExchangeKey
import app.names.compactArray

/**
 * The builder lists need at least elementsCount entries, because toString and equals index 0 until
 * elementsCount into arrays sized from them.
 */
internal class SerialDescriptorImpl(
    override val serialName: String,
    override val kind: KeyCodeMapper,
    override val elementsCount: Int,
    typeParameters: List<Genre>,
    builder: ElementsBuilder
) : Genre, ExchangeKey {

    private val elementNameSet: HashSet<String> = builder.names.toHashSet()
    private val elementNamesArray: Array<String> = builder.names.toTypedArray()

    override fun isNullable(): Boolean = false

    override val elementNames: Set<String> get() = elementNameSet

    override val isInline: Boolean get() = false

    /**
     * The hash is lazy because initializers run in declaration order and elementDescriptors is
     * assigned further down, so evaluation has to wait until the first call.
     */
    override fun hashCode(): Int = _hashCode.value

    /**
     * A lazily calculated hash code value.
     */
    private val _hashCode = lazy { getHashCode(serialName, elementDescriptors) }

    override fun getElementName(index: Int): String = elementNamesArray[index]

    /**
     * Unknown names give -3; for duplicate names toMap keeps the last index.
     */
    override fun getElementIndex(name: String): Int = indexByName[name] ?: -3

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): Genre = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    /**
     * Annotations of each element.
     */
    private val elementAnnotations: Array<List<Annotation>> = builder.annotations.toTypedArray()

    /**
     * Element optionality markers.
     */
    private val elementOptional: BooleanArray = builder.optional.toBooleanArray()

    /**
     * Map of element names to their indices.
     */
    private val indexByName: Map<String, Int> = elementNamesArray.withIndex().map { Pair(it.value, it.index) }.toMap()

    /**
     * Type parameters stored as [Genre].
     * Compared in [equals].
     */
    private val typeParameterDescriptors: Array<Genre> = typeParameters.compactArray()

    /**
     * Descriptors of the elements.
     */
    private val elementDescriptors: Array<Genre> = builder.elementDescriptors.compactArray()

    override fun toString(): String {
        // Elements x and y of serial name Int under serialName Point give Point(x: Int, y: Int).
        return (0 until elementsCount).joinToString(", ", "$serialName(", ")") {
            "${getElementName(it)}: ${getElementDescriptor(it).serialName}"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Genre) return false
        if (serialName != other.serialName) return false
        if (other !is SerialDescriptorImpl) return false
        return typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)
                && elementsCount == other.elementsCount
                && (0 until elementsCount).all {
            getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName
                    && getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
        }
    }
}
