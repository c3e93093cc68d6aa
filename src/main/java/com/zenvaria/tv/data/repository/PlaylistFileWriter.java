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

 final IptvPlaylistEntry $playlist;

 public PlaylistFileWriter(IptvRepository $receiver, IptvPlaylistEntry $const$playlist) {

  this.this$0 = $receiver;
  this.$playlist = $const$playlist;

 } public final Object writeFile(File f, ResultParser p, FileWriteContinuation c) {

  IptvPlaylistEntry playlist = this.$playlist;

  // withContext suspends the caller until PlaylistCoroutine completes and then returns its result.
  return BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new PlaylistCoroutine(playlist, this.this$0, f, p, null), c);

 }

}
