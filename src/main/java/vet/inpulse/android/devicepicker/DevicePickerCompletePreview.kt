/*
 * Previews the complete device picker using a mock view model that starts locating once created,
 * wrapped in Material theme, with every device allowed to acquire and configure.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import vet.inpulse.android.devicepicker.fragment.MockDevicePickerViewModel

@Preview(showBackground=true)
@Composable
fun DevicePickerCompletePreview()  {
    val owner = LocalViewModelStoreOwner.current

    // The viewModel call below needs a store owner; without one the preview fails here with this
    // message.
    checkNotNull(owner) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val mockViewModel :MockDevicePickerViewModel<Unit> =
        viewModel<MockDevicePickerViewModel<Unit>>(
            viewModelStoreOwner = owner,
            factory = viewModelFactory {
                // Runs only when the owner holds no instance yet, so locating starts once, not on
                // each recomposition.
                initializer {
                    MockDevicePickerViewModel<Unit>().apply {
                        startLocating()
                    }
                }
            }
        )

    MaterialTheme {
        DevicePicker(mockViewModel,
            consumePadding = true, canStartAcquisition = true,
            canDeviceAcquire = { _,_ -> true },
            canDeviceConfigure = {  _, _ -> true },
            onStartAcquisition = { _, _ -> }
        )

    }

}
