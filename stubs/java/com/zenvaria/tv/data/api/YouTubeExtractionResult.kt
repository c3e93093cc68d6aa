// STAND-IN: YouTube extraction is not available in this build (see InAppYouTubeExtractor.kt here
// and README.md, "Stand-ins"). What one client's player request gives; no caller reads a member,
// and the stand-in extractor never makes one.
package com.zenvaria.tv.data.api

class YouTubeExtractionResult
