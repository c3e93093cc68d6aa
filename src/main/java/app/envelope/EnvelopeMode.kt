package app.envelope

/**
 * How the content envelope applies (not in the first commit; written from Frames in
 * EnvelopeCrypto.kt, which takes it from the policy or [EnvelopeState.defaultMode] and logs its
 * [label]): [OFF] requests go plain, [OPTIONAL] they are sealed but a failure opens the plain
 * format for a while, [REQUIRED] they are always sealed and a failure never opens it. The labels
 * are the policy's values; "optional" is also the account's envelope hint (Frames.applyHint).
 */
enum class EnvelopeMode(val label: String) {
    OFF("off"),
    OPTIONAL("optional"),
    REQUIRED("required"),
}
