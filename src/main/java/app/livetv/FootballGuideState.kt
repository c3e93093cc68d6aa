package app.livetv

/**
 * The state of the live TV football guide. [Ready] (the state that carries a loaded
 * FootballGuideSnapshot) is the one implementation the tree holds; no member is read through the
 * type itself, so it declares none.
 */
interface FootballGuideState
