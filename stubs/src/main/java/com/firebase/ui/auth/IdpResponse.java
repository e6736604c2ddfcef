// Stand-in for FirebaseUI's sign-in response (FirebaseUI isn't served; sign-in services are not rebuilt).
package com.firebase.ui.auth;

public class IdpResponse {
}
