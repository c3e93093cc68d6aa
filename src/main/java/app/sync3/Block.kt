/*
 * A RetryPolicy value that carries one FailureReason and compares by value.
 */
package app.sync3

data class Block(val failure: FailureReason) : RetryPolicy
