/*
 * Builds two fixed genre tables at class load. localizedGenres turns a canonical genre key into
 * its display name in one of eight languages, and genreAliases turns a lowercase English genre
 * name or variant into that key. A name is translated in two steps: first through genreAliases,
 * then through localizedGenres with a language code. For example, "sci-fi" gives "ficcao
 * cientifica", whose "de" entry is "Science-Fiction". Both tables are filled once in the static
 * block and never reassigned.
 */
package app.core;

import kotlin.Pair;

/**
 * Abstract with only static members, so it cannot be instantiated directly. Both tables are typed
 * Object and must be cast to Map before lookup.
 */
public abstract class GenreLocalizations {

    /**
     * Maps 22 canonical keys to an inner map from language code to display name. The keys are
     * lowercase, unaccented Portuguese names such as "acao" or "crime e investigacao". Every inner
     * map carries the same eight codes: pt, en, es, fr, de, it, ru and nl. A code outside these,
     * or an unlisted key, yields null from get, so a lookup must handle a missing entry.
     */
    public static final Object localizedGenres;


    /**
     * Maps 33 lowercase English names, including variants such as "sci-fi", "documentary", "war"
     * and "children", to keys of localizedGenres. Every value here is a key there, and every key
     * there is reached by at least one alias. Lookups are case-sensitive, so "Sci-Fi" finds
     * nothing unless it is lowercased first.
     */
    public static final Object genreAliases;


    static {
        // The Action entry is built into a local first and then passed as the first pair; it has
        // the same shape as the inline entries. mapOf keeps the written order, so iteration starts
        // at "acao" and ends at "religiao e fe". A duplicated key would silently keep only its
        // last pair. A new genre needs all eight language codes here, plus an alias below pointing
        // at its key, so that the English-name lookup can reach it.
        Object action = kotlin.collections.MapsKt.mapOf(new Pair("pt", "Ação"), new Pair("en", "Action"), new Pair("es", "Acción"),new Pair("fr","Action"), new Pair("de", "Action"), new Pair("it", "Azione"), new Pair("ru", "Боевик"), new Pair("nl", "Actie"));localizedGenres = kotlin.collections.MapsKt.mapOf(new Pair("acao", action),
                new Pair("comedia", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Comédia"), new Pair("en", "Comedy"), new Pair("es", "Comedia"),new Pair("fr","Comédie"), new Pair("de", "Komödie"), new Pair("it", "Commedia"), new Pair("ru", "Комедия"), new Pair("nl", "Komedie"))),
                new Pair("ficcao cientifica", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Ficção científica"), new Pair("en", "Science Fiction"), new Pair("es", "Ciencia ficción"),new Pair("fr","Science-fiction"), new Pair("de", "Science-Fiction"), new Pair("it", "Fantascienza"), new Pair("ru", "Научная фантастика"), new Pair("nl", "Sciencefiction"))),
                new Pair("suspense", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Suspense"), new Pair("en", "Thriller"), new Pair("es", "Suspenso"),new Pair("fr","Thriller"), new Pair("de", "Thriller"), new Pair("it", "Thriller"), new Pair("ru", "Триллер"), new Pair("nl", "Thriller"))),
                new Pair("drama", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Drama"), new Pair("en", "Drama"), new Pair("es", "Drama"),new Pair("fr","Drame"), new Pair("de", "Drama"), new Pair("it", "Dramma"), new Pair("ru", "Драма"), new Pair("nl", "Drama"))),
                new Pair("terror", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Terror"), new Pair("en", "Horror"), new Pair("es", "Terror"),new Pair("fr","Horreur"), new Pair("de", "Horror"), new Pair("it", "Horror"), new Pair("ru", "Ужасы"), new Pair("nl", "Horror"))),
                new Pair("documentarios", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Documentários"), new Pair("en", "Documentaries"), new Pair("es", "Documentales"),new Pair("fr","Documentaires"), new Pair("de", "Dokumentationen"), new Pair("it", "Documentari"), new Pair("ru", "Документальные"), new Pair("nl", "Documentaires"))),
                new Pair("romance", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Romance"), new Pair("en", "Romance"), new Pair("es", "Romance"),new Pair("fr","Romance"), new Pair("de", "Liebesfilm"), new Pair("it", "Romantico"), new Pair("ru", "Романтика"), new Pair("nl", "Romantiek"))),
                new Pair("animacao", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Animação"), new Pair("en", "Animation"), new Pair("es", "Animación"),new Pair("fr","Animation"), new Pair("de", "Animation"), new Pair("it", "Animazione"), new Pair("ru", "Анимация"), new Pair("nl", "Animatie"))),
                new Pair("familia", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Família"), new Pair("en", "Family"), new Pair("es", "Familia"),new Pair("fr","Famille"), new Pair("de", "Familie"), new Pair("it", "Famiglia"), new Pair("ru", "Семейный"), new Pair("nl", "Familie"))),
                new Pair("fantasia", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Fantasia"), new Pair("en", "Fantasy"), new Pair("es", "Fantasía"),new Pair("fr","Fantastique"), new Pair("de", "Fantasy"), new Pair("it", "Fantasy"), new Pair("ru", "Фэнтези"), new Pair("nl", "Fantasy"))),
                new Pair("aventura", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Aventura"), new Pair("en", "Adventure"), new Pair("es", "Aventura"),new Pair("fr","Aventure"), new Pair("de", "Abenteuer"), new Pair("it", "Avventura"), new Pair("ru", "Приключения"), new Pair("nl", "Avontuur"))),
                new Pair("super-herois", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Super-heróis"), new Pair("en", "Superheroes"), new Pair("es", "Superhéroes"),new Pair("fr","Super-héros"), new Pair("de", "Superhelden"), new Pair("it", "Supereroi"), new Pair("ru", "Супергерои"), new Pair("nl", "Superhelden"))),
                new Pair("guerra e militar", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Guerra e militar"), new Pair("en", "War & Military"), new Pair("es", "Guerra y militar"),new Pair("fr","Guerre et armée"), new Pair("de", "Krieg & Militär"), new Pair("it", "Guerra e militare"), new Pair("ru", "Война и армия"), new Pair("nl", "Oorlog & leger"))),
                new Pair("crime e investigacao", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Crime e investigação"), new Pair("en", "Crime & Investigation"), new Pair("es", "Crimen e investigación"),new Pair("fr","Crime et enquête"), new Pair("de", "Krimi & Ermittlungen"), new Pair("it", "Crimine e indagini"), new Pair("ru", "Криминал и расследования"), new Pair("nl", "Misdaad & onderzoek"))),
                new Pair("misterio", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Mistério"), new Pair("en", "Mystery"), new Pair("es", "Misterio"),new Pair("fr","Mystère"), new Pair("de", "Mystery"), new Pair("it", "Mistero"), new Pair("ru", "Тайна"), new Pair("nl", "Mysterie"))),
                new Pair("infantil", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Infantil"), new Pair("en", "Kids"), new Pair("es", "Infantil"),new Pair("fr","Enfants"), new Pair("de", "Kinder"), new Pair("it", "Bambini"), new Pair("ru", "Детское"), new Pair("nl", "Kinderen"))),
                new Pair("reality shows", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Reality shows"), new Pair("en", "Reality Shows"), new Pair("es", "Reality shows"),new Pair("fr","Téléréalité"), new Pair("de", "Realityshows"), new Pair("it", "Reality show"), new Pair("ru", "Реалити-шоу"), new Pair("nl", "Realityshows"))),
                new Pair("anime", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Anime"), new Pair("en", "Anime"), new Pair("es", "Anime"),new Pair("fr","Anime"), new Pair("de", "Anime"), new Pair("it", "Anime"), new Pair("ru", "Аниме"), new Pair("nl", "Anime"))),
                new Pair("novelas", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Novelas"), new Pair("en", "Soap Operas"), new Pair("es", "Telenovelas"),new Pair("fr","Feuilletons"), new Pair("de", "Telenovelas"), new Pair("it", "Telenovelas"), new Pair("ru", "Теленовеллы"), new Pair("nl", "Telenovelles"))),
                new Pair("producoes brasileiras", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Produções Brasileiras"), new Pair("en", "Brazilian Productions"), new Pair("es", "Producciones brasileñas"),new Pair("fr","Productions brésiliennes"), new Pair("de", "Brasilianische Produktionen"), new Pair("it", "Produzioni brasiliane"), new Pair("ru", "Бразильские проекты"), new Pair("nl", "Braziliaanse producties"))),
                new Pair("religiao e fe", kotlin.collections.MapsKt.mapOf(new Pair("pt", "Religião e fé"), new Pair("en", "Religion & Faith"), new Pair("es", "Religión y fe"),new Pair("fr","Religion et foi"), new Pair("de", "Religion & Glaube"), new Pair("it", "Religione e fede"), new Pair("ru", "Религия и вера"), new Pair("nl", "Religie & geloof")))
        );

        // Several aliases can share one key: "war", "war & military" and "war and military" all
        // give "guerra e militar". Some names map to themselves, such as "drama", so matching
        // names still pass through this table. An alias can also differ from the key: "thriller"
        // gives "suspense", whose pt text is "Suspense" and en text is "Thriller".
        genreAliases = kotlin.collections.MapsKt.mapOf(new Pair("action", "acao"), new Pair("comedy", "comedia"), new Pair("science fiction", "ficcao cientifica"), new Pair("sci-fi", "ficcao cientifica"), new Pair("thriller", "suspense"), new Pair("drama", "drama"), new Pair("horror", "terror"), new Pair("documentaries", "documentarios"), new Pair("documentary", "documentarios"), new Pair("romance", "romance"), new Pair("animation", "animacao"), new Pair("family", "familia"), new Pair("fantasy", "fantasia"), new Pair("adventure", "aventura"), new Pair("superheroes", "super-herois"), new Pair("superhero", "super-herois"), new Pair("war & military", "guerra e militar"), new Pair("war and military", "guerra e militar"), new Pair("war", "guerra e militar"), new Pair("crime & investigation", "crime e investigacao"), new Pair("crime and investigation", "crime e investigacao"), new Pair("crime", "crime e investigacao"), new Pair("mystery", "misterio"), new Pair("kids", "infantil"), new Pair("children", "infantil"), new Pair("reality", "reality shows"), new Pair("reality shows", "reality shows"), new Pair("anime", "anime"), new Pair("soap operas", "novelas"), new Pair("telenovelas", "novelas"), new Pair("brazilian productions", "producoes brasileiras"), new Pair("religion & faith", "religiao e fe"), new Pair("religion and faith", "religiao e fe"));
    }


}
