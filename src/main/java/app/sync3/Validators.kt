package app.sync3

/** Checks a value against [CodeValidation.codePattern]. */
object Validators {
    /**
     * The value is passed on unchanged, so surrounding whitespace reaches the check.
     */
    fun isValid(value: String) = CodeValidation.codePattern.matches(value)
}
