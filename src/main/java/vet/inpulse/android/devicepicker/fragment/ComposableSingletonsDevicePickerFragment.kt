package vet.inpulse.android.devicepicker.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import vet.inpulse.android.R

// Button content: grant permissions label
internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.inp_grant_permissions))
}

// Button content: OK label
internal val lambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.inp_ok))
}

// Required permissions text
internal val lambda3: @Composable () -> Unit = {
    Text(stringResource(R.string.inp_required_permissions))
}
