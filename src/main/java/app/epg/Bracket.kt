package app.epg

/**
 * A closed ()/[] pair of a channel name (StreamNameParser.findBrackets): [code] its start, [level]
 * its end (exclusive), [label] the text inside.
 */
class Bracket(val code: Int, val level: Int, val label: String)
