package app.envelope

/**
 * A failed envelope key agreement (not in the first commit; written from Frames, which throws it
 * with the step that failed as [code]: "key" for a server key that does not parse, "keygen",
 * "agree"; the code is then the failure reason it reports and logs).
 */
class ExchangeException(
    val code: String,
    cause: Throwable?,
) : Exception("Cifra do conte\u00fado: a troca de chaves falhou ($code)", cause)
