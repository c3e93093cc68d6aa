package cache

import app.epg.Group

/**
 * A playlist build's cache of parsed channel names (StreamNameParser.parseCached: the parse of a
 * name is pure, so each name is parsed once per build); null [parsedNames] parses every time.
 */
class ParseCache(val parsedNames: MutableMap<String, Group>? = HashMap())
