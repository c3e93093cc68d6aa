/*
 * Writes the account's reseller name and WhatsApp value into preferences being edited, each under
 * its AccountKeys key.
 */
package com.zenvaria.tv.data.repository

import account.SubscriptionAccount
import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveAccountCredentials(account: SubscriptionAccount) {
    set(AccountKeys.resellerNameKey(), account.resellerName)
    set(AccountKeys.resellerWhatsappKey(), account.resellerWhatsapp)
}
