/*
 * Simulated Wi-Fi scan preview: a button plus a connect popup, both driven by shared state
 * holders. A click hides the sheet, swaps the stored scan job for a loop that flips scanningState,
 * and starts a coroutine that fills networkItemsState step by step from networkItemsToSend. The
 * popup reads its state and open flag from the delegates on each composition, and dismissing it
 * clears the open flag.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package vet.inpulse.android.devicepicker

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class WifiScreenPreviewContent(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val scanningState: MutableStateFlow<Boolean>,
    private val scanJobDelegate: MutableState<Job?>,
    private val networkItemsState: MutableStateFlow<List<WifiNetworkItemModel>>,
    private val networkItemsToSend: List<WifiNetworkItemModel>,
    private val popupStateDelegate: State<WifiPopupState>,
    private val connectPopupIsOpenDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            Button(
                onClick = {
                    scope.launch { sheetState.hide() }
                    scanJobDelegate.value?.cancel()
                    scanJobDelegate.value = scope.launch {
                        // Until the job is cancelled, scanning reads true for 1 s and then false
                        // for 250 ms, a 1.25 s cycle; cancelling the old job first means a second
                        // click does not leave the earlier loop running.
                        while (isActive) {
                            scanningState.value = true
                            delay(1000)
                            scanningState.value = false
                            delay(250)
                        }
                    }
                    scope.launch {
                        // i runs from 0 to 3, so the list shows 0, 1, 2, then 3 items, one second
                        // apart, and stays at the first three.
                        var i = 0
                        while (i < 4) {
                            networkItemsState.value = networkItemsToSend.take(i)
                            delay(1000)
                            i++
                        }
                    }
                }
            ) {
                ComposableSingletonsWifiDeviceConfiguration.openWifiButtonContent(this)
            }
        }

        WifiConnectPopup(
            state = popupStateDelegate.value,
            isOpen = connectPopupIsOpenDelegate.value,
            onDismissRequest = remember {
                {
                    connectPopupIsOpenDelegate.value = false
                }
            },
        )
    }
}
