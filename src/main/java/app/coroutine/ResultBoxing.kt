@file:JvmName("ResultBoxing")

package app.coroutine

/**
 * kotlin.Result.box-impl for Java: javac cannot name box-impl and the Result constructor is
 * private, so Java continuations of Result-returning suspend functions box their outcome here.
 * Result.success(value) is the constructor (the identity); returning it as Any boxes it, so a
 * failure value (Result.Failure) stays a failed Result, as with box-impl.
 */
fun boxResult(value: Any?): Any = Result.success(value)
