/*
 * Two audience categories, general and kids, with an empty companion object.
 */
package com.zenvaria.tv.data.model

enum class AudienceType {
    GENERAL,
    KIDS;

    companion object
}
