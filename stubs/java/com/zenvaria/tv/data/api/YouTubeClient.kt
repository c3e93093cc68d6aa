// STAND-IN: YouTube extraction is not available in this build (see InAppYouTubeExtractor.kt here
// and README.md, "Stand-ins"). A client the extractor asks as; the clients and what they hold are
// not in this tree, and no caller reads a member.
package com.zenvaria.tv.data.api

class YouTubeClient
