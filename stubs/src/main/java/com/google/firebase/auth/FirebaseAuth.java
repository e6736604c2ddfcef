// Stand-in for Firebase Auth, which the registry doesn't serve: the members the app calls, no sign-in service,
// so nobody is ever signed in here.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void signOut() {
    }
}
