/*
 * Lays out a dialog's buttons: a full-width confirm button on top, then a row with Cancelar and,
 * only when onDelete is given, Excluir, both sharing the width equally. Every button passes its
 * callback through hideKeyboardThen together with context, view and keyboardVisible, rather than
 * calling it directly. The confirm button also carries the focusRequester, so the caller can move
 * focus to it.
 */
package app.ui.auth

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import dialog.DialogButton
import dialog.hideKeyboardThen

@Composable
internal fun EditDialogActions(
    name: String,
    focusRequester: FocusRequester,
    confirmLabel: String,
    context: Context,
    view: View,
    onConfirm: () -> Unit,
    keyboardVisible: MutableState<Boolean>,
    onCancel: () -> Unit,
    onDelete: (() -> Unit)?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The confirm button stays disabled until a name is entered.
        DialogButton(
            confirmLabel,
            true,
            { hideKeyboardThen(context, view, keyboardVisible, onConfirm) },
            Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            enabled = name.isNotBlank(),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            DialogButton(
                "Cancelar",
                false,
                { hideKeyboardThen(context, view, keyboardVisible, onCancel) },
                Modifier.weight(1f),
            )
            // Without onDelete the row holds only Cancelar, and its weight of 1f makes it fill the
            // whole row.
            if (onDelete != null) {
                DialogButton(
                    "Excluir",
                    false,
                    { hideKeyboardThen(context, view, keyboardVisible, onDelete) },
                    Modifier.weight(1f),
                    true,
                )
            }
        }
    }
}
