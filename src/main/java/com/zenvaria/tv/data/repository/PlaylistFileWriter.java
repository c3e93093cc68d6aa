/*
 * Binds an IptvRepository and a Playlist so that a file write can run PlaylistCoroutine through
 * withContext with the context taken from wg.k0.b.
 */
package com.zenvaria.tv.data.repository;

import download.FileWriteContinuation;
import kotlinx.coroutines.BuildersKt;
import parsing.ResultParser;

import java.io.File;

/**
 * Runs {@link PlaylistCoroutine} for the playlist's file via withContext.
 */
public final class PlaylistFileWriter {

 final IptvRepository this$0;

 final Playlist $playlist;

 public PlaylistFileWriter(IptvRepository $receiver, Playlist $const$playlist) {

  this.this$0 = $receiver;
  this.$playlist = $const$playlist;

 } public final Object writeFile(File f, ResultParser p, FileWriteContinuation c) {

  Playlist playlist = this.$playlist;

  // withContext's result is returned as is, so the caller gets either the coroutine's value or
  // COROUTINE_SUSPENDED and is resumed through c.
  return BuildersKt.withContext(wg.k0.b, new PlaylistCoroutine(playlist, this.this$0, f, p, null), c);

 }

}
