package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * One comment of a show's or movie's Trakt comment page (getShowComments / getMovieComments), with
 * the members its readers use: the review list keeps top-level comments (parentId null or 0) that
 * are not spoilers and turns each into a Review ("trakt_" + id, the author's name or username, the
 * text, the author's positive rating, createdAt); the comment sorts read createdAt (raw ISO string,
 * so it sorts in time order), likes, replyCount and userStats. JSON names are the page's, as
 * TraktCommentUserStats's "play_count" / "completed_count" are.
 */
data class TraktComment(
    val id: Long = 0L,
    val comment: String = "",
    val spoiler: Boolean = false,
    @SerializedName("parent_id") val parentId: Long? = null,
    @SerializedName("created_at") val createdAt: String = "",
    val likes: Int = 0,
    @SerializedName("replies") val replyCount: Int = 0,
    val user: TraktCommentUser? = null,
    @SerializedName("user_stats") val userStats: TraktCommentUserStats? = null
)
