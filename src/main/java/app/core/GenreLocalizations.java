package app.core;

import vf.l_2;
import app.tv.lists.c0_2;

/**
 * Genre names for display, keyed by an accent-free lowercase canonical key, plus English aliases
 * that lead to those keys. Both tables are filled once, when the class initialises.
 */
public abstract class GenreLocalizations {

    /**
     * Each canonical key pairs with names in the same eight language codes: pt, en, es, fr, de,
     * it, ru, nl. A new genre or language should cover all eight, so that no key lacks a language
     * the others have.
     */
    public static final Object localizedGenres;


    /**
     * Each alias is lowercase English and points to a canonical key spelled exactly as in
     * localizedGenres. Renaming a key means updating every alias that names it.
     */
    public static final Object genreAliases;


    static {
        // Keys drop accents and keep spaces or hyphens as written; for example "Ficção científica"
        // becomes "ficcao cientifica". The display text keeps its accents.
        Object action = c0_2.j(new l_2("pt", "Ação"), new l_2("en", "Action"), new l_2("es", "Acción"),new l_2("fr","Action"), new l_2("de", "Action"), new l_2("it", "Azione"), new l_2("ru", "Боевик"), new l_2("nl", "Actie"));localizedGenres = c0_2.j(new l_2("acao", action),
                new l_2("comedia", c0_2.j(new l_2("pt", "Comédia"), new l_2("en", "Comedy"), new l_2("es", "Comedia"),new l_2("fr","Comédie"), new l_2("de", "Komödie"), new l_2("it", "Commedia"), new l_2("ru", "Комедия"), new l_2("nl", "Komedie"))),
                new l_2("ficcao cientifica", c0_2.j(new l_2("pt", "Ficção científica"), new l_2("en", "Science Fiction"), new l_2("es", "Ciencia ficción"),new l_2("fr","Science-fiction"), new l_2("de", "Science-Fiction"), new l_2("it", "Fantascienza"), new l_2("ru", "Научная фантастика"), new l_2("nl", "Sciencefiction"))),
                new l_2("suspense", c0_2.j(new l_2("pt", "Suspense"), new l_2("en", "Thriller"), new l_2("es", "Suspenso"),new l_2("fr","Thriller"), new l_2("de", "Thriller"), new l_2("it", "Thriller"), new l_2("ru", "Триллер"), new l_2("nl", "Thriller"))),
                new l_2("drama", c0_2.j(new l_2("pt", "Drama"), new l_2("en", "Drama"), new l_2("es", "Drama"),new l_2("fr","Drame"), new l_2("de", "Drama"), new l_2("it", "Dramma"), new l_2("ru", "Драма"), new l_2("nl", "Drama"))),
                new l_2("terror", c0_2.j(new l_2("pt", "Terror"), new l_2("en", "Horror"), new l_2("es", "Terror"),new l_2("fr","Horreur"), new l_2("de", "Horror"), new l_2("it", "Horror"), new l_2("ru", "Ужасы"), new l_2("nl", "Horror"))),
                new l_2("documentarios", c0_2.j(new l_2("pt", "Documentários"), new l_2("en", "Documentaries"), new l_2("es", "Documentales"),new l_2("fr","Documentaires"), new l_2("de", "Dokumentationen"), new l_2("it", "Documentari"), new l_2("ru", "Документальные"), new l_2("nl", "Documentaires"))),
                new l_2("romance", c0_2.j(new l_2("pt", "Romance"), new l_2("en", "Romance"), new l_2("es", "Romance"),new l_2("fr","Romance"), new l_2("de", "Liebesfilm"), new l_2("it", "Romantico"), new l_2("ru", "Романтика"), new l_2("nl", "Romantiek"))),
                new l_2("animacao", c0_2.j(new l_2("pt", "Animação"), new l_2("en", "Animation"), new l_2("es", "Animación"),new l_2("fr","Animation"), new l_2("de", "Animation"), new l_2("it", "Animazione"), new l_2("ru", "Анимация"), new l_2("nl", "Animatie"))),
                new l_2("familia", c0_2.j(new l_2("pt", "Família"), new l_2("en", "Family"), new l_2("es", "Familia"),new l_2("fr","Famille"), new l_2("de", "Familie"), new l_2("it", "Famiglia"), new l_2("ru", "Семейный"), new l_2("nl", "Familie"))),
                new l_2("fantasia", c0_2.j(new l_2("pt", "Fantasia"), new l_2("en", "Fantasy"), new l_2("es", "Fantasía"),new l_2("fr","Fantastique"), new l_2("de", "Fantasy"), new l_2("it", "Fantasy"), new l_2("ru", "Фэнтези"), new l_2("nl", "Fantasy"))),
                new l_2("aventura", c0_2.j(new l_2("pt", "Aventura"), new l_2("en", "Adventure"), new l_2("es", "Aventura"),new l_2("fr","Aventure"), new l_2("de", "Abenteuer"), new l_2("it", "Avventura"), new l_2("ru", "Приключения"), new l_2("nl", "Avontuur"))),
                new l_2("super-herois", c0_2.j(new l_2("pt", "Super-heróis"), new l_2("en", "Superheroes"), new l_2("es", "Superhéroes"),new l_2("fr","Super-héros"), new l_2("de", "Superhelden"), new l_2("it", "Supereroi"), new l_2("ru", "Супергерои"), new l_2("nl", "Superhelden"))),
                new l_2("guerra e militar", c0_2.j(new l_2("pt", "Guerra e militar"), new l_2("en", "War & Military"), new l_2("es", "Guerra y militar"),new l_2("fr","Guerre et armée"), new l_2("de", "Krieg & Militär"), new l_2("it", "Guerra e militare"), new l_2("ru", "Война и армия"), new l_2("nl", "Oorlog & leger"))),
                new l_2("crime e investigacao", c0_2.j(new l_2("pt", "Crime e investigação"), new l_2("en", "Crime & Investigation"), new l_2("es", "Crimen e investigación"),new l_2("fr","Crime et enquête"), new l_2("de", "Krimi & Ermittlungen"), new l_2("it", "Crimine e indagini"), new l_2("ru", "Криминал и расследования"), new l_2("nl", "Misdaad & onderzoek"))),
                new l_2("misterio", c0_2.j(new l_2("pt", "Mistério"), new l_2("en", "Mystery"), new l_2("es", "Misterio"),new l_2("fr","Mystère"), new l_2("de", "Mystery"), new l_2("it", "Mistero"), new l_2("ru", "Тайна"), new l_2("nl", "Mysterie"))),
                new l_2("infantil", c0_2.j(new l_2("pt", "Infantil"), new l_2("en", "Kids"), new l_2("es", "Infantil"),new l_2("fr","Enfants"), new l_2("de", "Kinder"), new l_2("it", "Bambini"), new l_2("ru", "Детское"), new l_2("nl", "Kinderen"))),
                new l_2("reality shows", c0_2.j(new l_2("pt", "Reality shows"), new l_2("en", "Reality Shows"), new l_2("es", "Reality shows"),new l_2("fr","Téléréalité"), new l_2("de", "Realityshows"), new l_2("it", "Reality show"), new l_2("ru", "Реалити-шоу"), new l_2("nl", "Realityshows"))),
                new l_2("anime", c0_2.j(new l_2("pt", "Anime"), new l_2("en", "Anime"), new l_2("es", "Anime"),new l_2("fr","Anime"), new l_2("de", "Anime"), new l_2("it", "Anime"), new l_2("ru", "Аниме"), new l_2("nl", "Anime"))),
                new l_2("novelas", c0_2.j(new l_2("pt", "Novelas"), new l_2("en", "Soap Operas"), new l_2("es", "Telenovelas"),new l_2("fr","Feuilletons"), new l_2("de", "Telenovelas"), new l_2("it", "Telenovelas"), new l_2("ru", "Теленовеллы"), new l_2("nl", "Telenovelles"))),
                new l_2("producoes brasileiras", c0_2.j(new l_2("pt", "Produções Brasileiras"), new l_2("en", "Brazilian Productions"), new l_2("es", "Producciones brasileñas"),new l_2("fr","Productions brésiliennes"), new l_2("de", "Brasilianische Produktionen"), new l_2("it", "Produzioni brasiliane"), new l_2("ru", "Бразильские проекты"), new l_2("nl", "Braziliaanse producties"))),
                new l_2("religiao e fe", c0_2.j(new l_2("pt", "Religião e fé"), new l_2("en", "Religion & Faith"), new l_2("es", "Religión y fe"),new l_2("fr","Religion et foi"), new l_2("de", "Religion & Glaube"), new l_2("it", "Religione e fede"), new l_2("ru", "Религия и вера"), new l_2("nl", "Religie & geloof")))
        );

        // Several aliases can share a target, such as "sci-fi" and "science fiction". Where the
        // English name already equals the key, as with "drama", the alias maps to itself. Both "&"
        // and "and" spellings are listed for the combined genres. This is set after
        // localizedGenres.
        genreAliases = c0_2.j(new l_2("action", "acao"), new l_2("comedy", "comedia"), new l_2("science fiction", "ficcao cientifica"), new l_2("sci-fi", "ficcao cientifica"), new l_2("thriller", "suspense"), new l_2("drama", "drama"), new l_2("horror", "terror"), new l_2("documentaries", "documentarios"), new l_2("documentary", "documentarios"), new l_2("romance", "romance"), new l_2("animation", "animacao"), new l_2("family", "familia"), new l_2("fantasy", "fantasia"), new l_2("adventure", "aventura"), new l_2("superheroes", "super-herois"), new l_2("superhero", "super-herois"), new l_2("war & military", "guerra e militar"), new l_2("war and military", "guerra e militar"), new l_2("war", "guerra e militar"), new l_2("crime & investigation", "crime e investigacao"), new l_2("crime and investigation", "crime e investigacao"), new l_2("crime", "crime e investigacao"), new l_2("mystery", "misterio"), new l_2("kids", "infantil"), new l_2("children", "infantil"), new l_2("reality", "reality shows"), new l_2("reality shows", "reality shows"), new l_2("anime", "anime"), new l_2("soap operas", "novelas"), new l_2("telenovelas", "novelas"), new l_2("brazilian productions", "producoes brasileiras"), new l_2("religion & faith", "religiao e fe"), new l_2("religion and faith", "religiao e fe"));
    }


}
