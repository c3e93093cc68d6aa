package app.livetv

/**
 * The state of the live TV football guide. [Ready] (the state that carries a loaded
 * FootballGuideSnapshot) implements it; no member is read through the type itself, so it declares
 * none.
 */
interface FootballGuideState
