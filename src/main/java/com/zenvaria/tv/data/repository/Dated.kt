package com.zenvaria.tv.data.repository

import java.time.LocalDate

/** A dated entry for [country] with its [type] code and an optional [note]. */
data class Dated(val country: String, val type: Int, val date: LocalDate, val note: String?)
