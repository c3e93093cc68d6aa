package com.zenvaria.tv.data.repository

/**
 * DateUtils is DateHelper under the name MediaKeyUtils gives it: its parseDate and
 * dateFromMillis are DateHelper's release-date parse and epoch-millis day (see there).
 */
typealias DateUtils = DateHelper
