/*
 * Holds one text token: its text, which can be reassigned, plus four flags fixed at construction.
 */
package com.zenvaria.tv.data.repository

class TextToken(
    var t: String,
    val sup: Boolean,
    val hardBefore: Boolean,
    val bracketed: Boolean,
    val plusBefore: Boolean
)
