/*
 * Decides whether a channel or group name denotes children's content. isKidsName lowercases the
 * name, strips accents and turns each run of characters other than a-z and 0-9 into a space. It
 * then requires a hit in kidsPattern, no hit in adultPattern, and a false answer from
 * AdultContentFilter.isAdultOrSexualName on the original name. Every word list is built by
 * compilePatterns into one whole-word regex, so the word boundaries are tested against the
 * cleaned, space-separated text.
 */
package app.epg

import app.database.DatabaseUtils.applyTrimmed
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Kids words; entries are regex fragments, so "kids?" accepts kid or kids and "infanto ?juvenil"
 * accepts both the joined and the spaced form. Multi-word entries such as "nick jr" rely on the
 * single spaces that the separator step leaves between words.
 */
private val kidsPattern = compilePatterns(
    "infantil", "infantis", "infanto ?juvenil", "kids?",
    "criancas?", "desenhos?", "desenhos animados",
    "cartoons?", "toons", "animacao", "animacoes", "animados",
    "nickelodeon", "nick jr", "nick junior", "disney (?:junior|jr|channel|xd)",
    "baby", "bebes?",
)

private val kidsChannelPattern = compilePatterns(
    "cartoon ?network", "cartoonito", "boomerang", "discovery kids", "gloob", "gloobinho", "nickelodeon",
    "nick ?jr", "nick junior", "nick ?toons", "nicktoons", "disney (?:channel|junior|jr|xd)", "tooncast",
    "zoo ?moo", "baby ?tv", "baby ?first", "ra ?tim ?bum", "play ?kids", "nat ?geo kids",
    "national geographic kids", "duck ?tv", "dumdum", "universal kids", "pbs kids", "pluto tv junior",
    "pluto tv kids", "sbt kids", "sic kids", "lolly kids", "total kids", "urban kids", "baby shark",
    "galinha pintadinha", "mundo bita", "turma da monica",
)

private val cartoonNetworkPattern: Pattern =
    Pattern.compile("(?<![a-z0-9])(?:cartoon ?network|nickelodeon|nick(?! ?(?:jr|junior|toons)))(?![a-z0-9])")

private val usRegionPattern = compilePatterns(
    "usl", "us", "usa", "eua", "east", "west", "pacific", "estados unidos", "united states",
)

/**
 * Adult-oriented titles that veto a kids match: "Kids Rick and Morty" hits "kids" in kidsPattern
 * but also "rick (?:and |e )?morty" here, so isKidsName returns false.
 */
private val adultPattern = compilePatterns(
    "adult swi[mn]", "south park", "rick (?:and |e )?morty",
    "family guy", "uma familia da pesada", "american dad",
    "bojack", "big mouth", "castlevania", "cyberpunk",
    "dragon age", "a i c o", "aico", "velma", "invencivel",
    "invincible", "harley quinn", "hazbin", "helluva",
    "death note", "tokyo ghoul", "attack on titan", "shingeki",
    "ataque dos titas", "berserk", "hellsing", "devilman",
    "chainsaw man", "jujutsu", "demon slayer", "kimetsu",
    "elfen lied", "gantz", "parasyte", "kiseijuu", "akira",
    "shokugeki", "food wars", "jojo", "desencanto", "disenchantment",
    "harvey (?:o )?advogado", "harvey birdman",
    "robot chicken", "boondocks", "solar opposites",
    "paradise pd", "brickleberry", "archer", "beavis",
    "love death", "blood of zeus", "arcane",
    "f is for family", "drawn together", "squidbillies",
    "aqua teen", "metalocalypse", "superjail",
    "mr pickles", "inside job", "hit monkey",
    "the boys", "spawn", "aeon flux", "goblin slayer",
    "high ?school dxd", "highschool of the dead",
    "made in abyss", "black lagoon", "claymore", "vinland",
    "dorohedoro", "baki", "kengan", "devil may cry",
    "mortal kombat", "tokyo revengers", "dota", "akame ga kill", "mirai nikki", "psycho pass",
    "promised neverland", "yakusoku no neverland", "re zero",
    "os griffin", "nick at nite", "happy tree friends",
    "cleveland show", "primal", "venture bros", "sausage party",
    "festa da salsicha", "moral orel",
)

// Show patterns paired with a score
private val scoredShowPatterns = listOf(
    14 to compilePatterns(
        "futurama", "star trek", "subalternos", "lower decks", "naruto shippuden", "bleach", "inuyasha",
        "samurai x", "rurouni", "fullmetal", "nanatsu", "hunter (?:x )?hunter", "boku no hero",
        "my hero academia", "one punch", "sword art", "mob psycho", "god of high school", "code geass",
        "evangelion", "cowboy bebop", "overlord", "daria", "clone high", "final space",
    ),
    12 to compilePatterns(
        "simpsons", "a grande familia", "one piece", "dragon ball", "boruto", "naruto", "yu ?yu hakusho",
        "cavaleiros do zodiaco", "saint seiya", "shaman king", "black clover", "fairy tail",
        "street fight(?:er)?", "samurai warriors", "carole (?:e |and )?tuesday", "bob s burgers",
        "king of the hill", "o rei do pedaco", "teen ?nick", "nick(?:elodeon)? teen",
    ),
    10 to compilePatterns(
        "batman", "superman", "liga da justica", "justice league", "justica jovem", "young justice",
        "homem aranha", "spider ?man", "homem de ferro", "iron man", "x men", "wolverine", "vingadores",
        "avengers", "guardioes da galaxia", "transformers", "tartarugas ninjas?", "thundercats", "thundercast",
        "super choque", "static shock", "coragem o cao covarde", "hora da aventura", "hora de aventura",
        "adventure time", "apenas um show", "regular show", "gravity falls", "steven universo",
        "steven universe", "avatar", "korra", "samurai jack", "jovens titas", "teen titans", "ben 10",
        "gargulas", "gargoyles", "yu gi oh", "sailor moon", "tokusato", "tokusatsu", "ultraman",
        "power rangers", "godzilla", "rambo", "robocop", "comandos em acao", "g i joe", "familia addams",
        "freakazoid", "mumias vivas", "doutor estranho", "surfista prateado", "maskara", "mascara",
        "invasor zim", "medabots", "zatch bell", "shurato", "jonny quest", "dragon quest", "digimon tamers",
    ),
)

fun isKidsName(name: String): Boolean {
    val lower = name.lowercase(Locale.ROOT)
    // NFD splits accented letters into a base letter plus combining marks, which diacriticPattern
    // removes, so "crianças" becomes "criancas" and matches "criancas?". This must run before the
    // separator step, because that step keeps only a-z and 0-9 and would turn "animação" into
    // "anima o".
    val lowerNoAccent = diacriticPattern.replace(Normalizer.normalize(lower, Normalizer.Form.NFD), "")
    val trimmed = applyTrimmed(separatorPattern, lowerNoAccent, " ")
    // The last check is given the raw name rather than the cleaned text.
    return kidsPattern.containsMatchIn(trimmed) &&
            !adultPattern.containsMatchIn(trimmed) &&
            !AdultContentFilter.isAdultOrSexualName(name)
}

/**
 * Matches runs of nonspacing marks (Unicode category Mn), which is where NFD puts accents.
 */
private val diacriticPattern = Regex("\\p{Mn}+")
/**
 * Anything outside lowercase ASCII letters and digits counts as a separator, so this pattern is
 * applied only after lowercasing and accent removal.
 */
private val separatorPattern = Regex("[^a-z0-9]+")

// Joins the alternatives into one pattern that matches whole words only.
private fun compilePatterns(vararg tokens: String): Regex {
    // Tokens are joined unescaped, so regex syntax inside them stays active.
    // compilePatterns("kids?", "baby") yields \b(?:(?:kids?|baby))\b, which matches "kid tv" but
    // not "kidsland", because neither kid nor kids ends on a word boundary there.
    val body = tokens.joinToString("|", prefix = "(?:", postfix = ")")
    return Regex("\\b(?:$body)\\b")
}
