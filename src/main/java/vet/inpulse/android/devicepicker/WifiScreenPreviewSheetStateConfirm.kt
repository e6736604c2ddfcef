/*
 * Accepts every sheet value change, so the sheet may move to any state unvetoed.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package vet.inpulse.android.devicepicker

internal object WifiScreenPreviewSheetStateConfirm : (androidx.compose.material3.SheetValue) -> Boolean {
    override fun invoke(it: androidx.compose.material3.SheetValue): Boolean = true
}
