/*
 * Turns raw English credit text into Portuguese display text, choosing masculine, feminine or
 * neutral wording by a gender index. parseCredit splits a credit on slashes and peels trailing
 * parenthesized notes off each part. It then resolves each base through the pronoun tables, the
 * self-role pattern or EXTRA_CREDIT_ROLES, and renders the notes through formatList and
 * VOICE_CREDIT_ROLES. Every ThemeNames triple is called with the gender index to pick its text,
 * and genderedForms builds most of these triples.
 */
package app.core

import model.Pair2
import java.util.Locale

object CreditRoles {
    /**
     * The three forms follow the same masculine, feminine, neutral order that genderedForms passes
     * to ThemeNames.
     */
    val SELF_FORMS = ThemeNames("Ele mesmo", "Ela mesma", "Ele(a) mesmo(a)")

    /**
     * These are the pronoun words accepted as a whole credit. A null value means the caller's
     * gender is used instead, and "themselves" is absent because parseCredit handles it before
     * this lookup.
     */
    val PRONOUN_ORDER =
        mapOf(
            "self" to null,
            "himself" to 2,
            "herself" to 1,
            "themself" to null,
        )

    /**
     * Matches credits such as "Herself - Guest Judge" or "himself: host", with the pronoun in
     * group 1 and the descriptor in group 2; the dash must have whitespace on both sides.
     */
    val SELF_ROLE_PATTERN =
        Regex(
            """^(self|himself|herself|themselves)(?:\s+[-–]\s+|\s*:\s*)(.+)$""",
            RegexOption.IGNORE_CASE,
        )

    /**
     * Keyed by the lowercased descriptor that follows a pronoun in SELF_ROLE_PATTERN.
     */
    val ROLE_FORMS =
        mapOf(
            "host" to genderedForms("Apresentador", "Apresentadora"),
            "co-host" to genderedForms("Coapresentador", "Coapresentadora"),
            "guest host" to
                ThemeNames(
                    "Apresentador convidado",
                    "Apresentadora convidada",
                    "Apresentador(a) convidado(a)",
                ),
            "presenter" to genderedForms("Apresentador", "Apresentadora"),
            "guest" to genderedForms("Convidado", "Convidada"),
            "special guest" to
                ThemeNames(
                    "Convidado especial",
                    "Convidada especial",
                    "Convidado(a) especial",
                ),
            "musical guest" to
                ThemeNames(
                    "Convidado musical",
                    "Convidada musical",
                    "Convidado(a) musical",
                ),
            "guest judge" to
                ThemeNames(
                    "Jurado convidado",
                    "Jurada convidada",
                    "Jurado(a) convidado(a)",
                ),
            "judge" to genderedForms("Jurado", "Jurada"),
            "narrator" to genderedForms("Narrador", "Narradora"),
            "contestant" to ThemeNames("Participante", "Participante", "Participante"),
            "participant" to ThemeNames("Participante", "Participante", "Participante"),
            "competitor" to genderedForms("Competidor", "Competidora"),
            "interviewee" to genderedForms("Entrevistado", "Entrevistada"),
            "interviewer" to genderedForms("Entrevistador", "Entrevistadora"),
            "performer" to ThemeNames("Artista", "Artista", "Artista"),
            "nominee" to genderedForms("Indicado", "Indicada"),
            "winner" to genderedForms("Vencedor", "Vencedora"),
            "honoree" to genderedForms("Homenageado", "Homenageada"),
            "commentator" to ThemeNames("Comentarista", "Comentarista", "Comentarista"),
            "reporter" to ThemeNames("Repórter", "Repórter", "Repórter"),
            "correspondent" to ThemeNames("Correspondente", "Correspondente", "Correspondente"),
            "panelist" to genderedForms("Debatedor", "Debatedora"),
            "mentor" to genderedForms("Mentor", "Mentora"),
            "coach" to genderedForms("Técnico", "Técnica"),
            "speaker" to ThemeNames("Palestrante", "Palestrante", "Palestrante"),
            "audience member" to ThemeNames("Na plateia", "Na plateia", "Na plateia"),
            "cameo" to
                ThemeNames(
                    "Participação especial",
                    "Participação especial",
                    "Participação especial",
                ),
        )

    /**
     * Descriptors that reduce to the plain self form, so "Himself - Actor" renders the same as
     * "Himself".
     */
    val SELF_ROLE_WORDS =
        setOf(
            "actor",
            "actress",
            "self",
            "himself",
            "herself",
        )

    /**
     * Looked up with the whole lowercased base, and only when neither the pronoun table nor
     * SELF_ROLE_PATTERN matched; these lookups use the caller's gender.
     */
    val EXTRA_CREDIT_ROLES =
        mapOf(
            "narrator" to genderedForms("Narrador", "Narradora"),
            "additional voices" to ThemeNames("Vozes adicionais", "Vozes adicionais", "Vozes adicionais"),
            "additional voice" to ThemeNames("Vozes adicionais", "Vozes adicionais", "Vozes adicionais"),
            "various" to ThemeNames("Vários personagens", "Vários personagens", "Vários personagens"),
            "various characters" to ThemeNames("Vários personagens", "Vários personagens", "Vários personagens"),
            "various roles" to ThemeNames("Vários personagens", "Vários personagens", "Vários personagens"),
            "cameo" to
                ThemeNames(
                    "Participação especial",
                    "Participação especial",
                    "Participação especial",
                ),
        )

    /**
     * Keyed by a lowercased note item, the text inside parentheses split on commas, so "(Voice,
     * Uncredited)" resolves item by item.
     */
    val VOICE_CREDIT_ROLES =
        mapOf(
            "voice" to ThemeNames("voz", "voz", "voz"),
            "only voice" to ThemeNames("só voz", "só voz", "só voz"),
            "voice only" to ThemeNames("só voz", "só voz", "só voz"),
            "english voice" to ThemeNames("voz em inglês", "voz em inglês", "voz em inglês"),
            "singing voice" to ThemeNames("voz cantada", "voz cantada", "voz cantada"),
            "narrator" to genderedForms("narrador", "narradora"),
            "uncredited" to genderedForms("não creditado", "não creditada"),
            "credit only" to ThemeNames("só nos créditos", "só nos créditos", "só nos créditos"),
            "archive footage" to ThemeNames("imagens de arquivo", "imagens de arquivo", "imagens de arquivo"),
            "archival footage" to ThemeNames("imagens de arquivo", "imagens de arquivo", "imagens de arquivo"),
            "metraje de archivo" to ThemeNames("imagens de arquivo", "imagens de arquivo", "imagens de arquivo"),
            "archive" to ThemeNames("arquivo", "arquivo", "arquivo"),
            "archivo" to ThemeNames("arquivo", "arquivo", "arquivo"),
            "archive sound" to ThemeNames("áudio de arquivo", "áudio de arquivo", "áudio de arquivo"),
            "archive audio" to ThemeNames("áudio de arquivo", "áudio de arquivo", "áudio de arquivo"),
            "cameo" to
                ThemeNames(
                    "participação especial",
                    "participação especial",
                    "participação especial",
                ),
        )

    val SLASH_SPLIT_PATTERN = Regex("\\s*/\\s*")
    /**
     * Captures the last parenthesized group at the end of the text, with no nested parentheses
     * inside it.
     */
    val TRAILING_PAREN_PATTERN = Regex("\\s*\\(([^()]*)\\)\\s*$")
    val WRAPPED_PAREN_PATTERN = Regex("^\\(([^()]*)\\)$")
    val SEGMENT_PATTERN = Regex("^segment\\s+(.+)$", RegexOption.IGNORE_CASE)
    val AS_PREFIX_PATTERN = Regex("^as\\s+(.+)$", RegexOption.IGNORE_CASE)

    /**
     * Returns the full text first and, second, the same text with unrecognized segments blanked;
     * null or blank input gives two empty strings.
     */
    fun parseCredit(
        gender: Int,
        raw: String?,
    ): Pair2<String, String> {
        val trimmed = raw.orEmpty().trim()
        if (trimmed.isEmpty()) return Pair2("", "")

        // A credit that is only a parenthesized note, such as "(voice)", is formatted as notes
        // alone and returned in both halves, with no role lookup.
        WRAPPED_PAREN_PATTERN.matchEntire(trimmed)?.let {
            val text = "(${formatList(gender, it.groupValues[1])})"
            return Pair2(text, text)
        }

        val parsed =
            trimmed
                .split(SLASH_SPLIT_PATTERN)
                .filterNot { it.isBlank() }
                .map { token ->
                    val notes = mutableListOf<String>()
                    var base = token.trim()
                    // Strips notes from the end and inserts each at index 0 so they keep their
                    // original order: "Himself (voice) (uncredited)" gives base "Himself" and
                    // notes [voice, uncredited].
                    while (true) {
                        val note = TRAILING_PAREN_PATTERN.find(base) ?: break
                        val remainder = base.substring(0, note.range.first).trim()
                        // Stops when nothing would remain, so a segment that is only "(x)" stays
                        // as its own base instead of becoming empty.
                        if (remainder.isEmpty()) break

                        notes.add(0, note.groupValues[1])
                        base = remainder
                    }

                    var recognized = true
                    // Notes are later rendered with roleGender, so "Herself (uncredited)" uses
                    // herself's index rather than the caller's gender.
                    var roleGender = gender
                    val role =
                        when (val key = base.lowercase(Locale.ROOT)) {
                            "themselves" -> "Eles mesmos"
                            in PRONOUN_ORDER -> {
                                val index = PRONOUN_ORDER[key]
                                roleGender = index ?: gender
                                SELF_FORMS(index ?: gender)
                            }

                            else -> {
                                // With "Herself - Chef", the descriptor "chef" is in neither
                                // table, so the result is the self form plus "(Chef)" with the
                                // original casing kept; "Self - Host" has a null index and uses
                                // the caller's gender.
                                SELF_ROLE_PATTERN.matchEntire(base)?.let { match ->
                                    val pronoun = match.groupValues[1].lowercase(Locale.ROOT)
                                    if (pronoun == "themselves") {
                                        "Eles mesmos"
                                    } else {
                                        val index = PRONOUN_ORDER[pronoun]
                                        roleGender = index ?: gender
                                        val usedGender = index ?: gender
                                        val descriptor = match.groupValues[2].trim().lowercase(Locale.ROOT)
                                        when {
                                            descriptor in SELF_ROLE_WORDS -> SELF_FORMS(usedGender)
                                            descriptor in ROLE_FORMS -> ROLE_FORMS.getValue(descriptor)(usedGender)
                                            else -> "${SELF_FORMS(usedGender)} (${match.groupValues[2].trim()})"
                                        }
                                    }
                                }
                                    ?: EXTRA_CREDIT_ROLES[key]?.let { it(gender) }
                                    ?: run {
                                        // An unknown base is returned unchanged but marked, so it
                                        // appears only in the first half of the result.
                                        recognized = false
                                        base
                                    }
                            }
                        }

                    // The role comes first, then each note in its own parentheses, joined by
                    // spaces.
                    val text = buildList {
                        add(role)
                        notes.forEach { add("(${formatList(roleGender, it)})") }
                    }.joinToString(" ")

                    CreditSegment(text, recognized)
                }

        // For "Chef / Himself", the second half becomes " / " followed by the self form, because
        // the unrecognized "Chef" is blanked but its separator stays.
        return Pair2(
            parsed.joinToString(" / ") { it.text },
            parsed.joinToString(" / ") { if (it.recognized) it.text else "" },
        )
    }

    /**
     * Each comma item is first looked up in VOICE_CREDIT_ROLES. Otherwise a leading "segment X"
     * becomes "Segmento X" and a leading "as X" becomes "Como X", so "as John, uncredited" becomes
     * "Como John" plus the gendered "não creditado" form.
     */
    fun formatList(
        gender: Int,
        raw: String,
    ): String = raw
        .split(",")
        .joinToString(", ") {
            // Trimming is needed because the split keeps the space after each comma, and a leading
            // space would defeat both the table lookup and the anchored patterns.
            val note = it.trim()
            VOICE_CREDIT_ROLES[note.lowercase(Locale.ROOT)]?.invoke(gender)
                ?: note
                    .replace(SEGMENT_PATTERN) { match -> "Segmento ${match.groupValues[1]}" }
                    .replace(AS_PREFIX_PATTERN) { match -> "Como ${match.groupValues[1]}" }
        }

    fun genderedForms(
        masculine: String,
        feminine: String,
    ): ThemeNames {
        // The prefix test runs before the o/a test, so "Mentor"/"Mentora" and
        // "Apresentador"/"Apresentadora" give "Mentor(a)" and "Apresentador(a)". "Jurado"/"Jurada"
        // falls through to the o/a branch and gives "Jurado(a)", and any other pair is joined with
        // a slash.
        val neutral =
            when {
                masculine == feminine -> masculine
                feminine.startsWith(masculine) -> "$masculine(${feminine.removePrefix(masculine)})"
                masculine.endsWith("o") && feminine == "${masculine.dropLast(1)}a" ->
                    "${masculine.dropLast(1)}o(a)"

                else -> "$masculine/$feminine"
            }

        return ThemeNames(masculine, feminine, neutral)
    }
}
