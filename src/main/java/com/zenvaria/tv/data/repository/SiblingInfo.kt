/*
 * Holds a list of siblings and a flag marking the set cinema-only.
 */
package com.zenvaria.tv.data.repository

data class SiblingInfo(
    val cinemaOnly: Boolean,
    val siblings: List<Sibling>,
) {
    override fun hashCode(): Int = siblings.hashCode() * 31 + cinemaOnly.hashCode()

    override fun toString(): String = "Info(siblings=$siblings, cinemaOnly=$cinemaOnly)"
}
