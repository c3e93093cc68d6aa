package app.core

/**
 * What Redactor.describeThrowable returns when a message in a throwable's chain had to be
 * redacted: one exception whose message is the chain's redacted messages joined with " <- " and
 * whose stack trace is the original's, so reports keep the location but lose the secrets.
 */
class RedactedThrowable(message: String) : RuntimeException(message)
