package vet.inpulse.android.devicepicker.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import vet.inpulse.android.R

// Button content: grant permissions label
internal val grantPermissionsButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.inp_grant_permissions))
}

// Button content: OK label
internal val okButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.inp_ok))
}

// Required permissions text
internal val requiredPermissionsText: @Composable () -> Unit = {
    Text(stringResource(R.string.inp_required_permissions))
}
