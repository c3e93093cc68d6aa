/*
 * Holds an addon answer and any exception it came with, as an AnswerState.
 */
package com.zenvaria.tv.data.repository

data class AnsweredResult(val answer: AddonAnswer, val answeredWith: Exception?) : AnswerState {
    override fun toString(): String = "Answered(answer=$answer, answeredWith=$answeredWith)"
}
