// Stand-in for FirebaseUI's sign-in contract (FirebaseUI isn't served; sign-in services are not rebuilt):
// it asks for a sign-in screen that no package here offers, and its result never carries a response.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import kotlin.Unit;

public class FirebaseAuthUIActivityResultContract extends ActivityResultContract<Unit, FirebaseAuthUIAuthenticationResult> {
    @Override
    public Intent createIntent(Context context, Unit input) {
        return new Intent("com.firebase.ui.auth.SIGN_IN").setPackage(context.getPackageName());
    }

    @Override
    public FirebaseAuthUIAuthenticationResult parseResult(int resultCode, Intent intent) {
        return new FirebaseAuthUIAuthenticationResult(resultCode, null);
    }
}
