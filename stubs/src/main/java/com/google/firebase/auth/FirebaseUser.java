// Stand-in for Firebase Auth's signed-in user (the registry doesn't serve Firebase Auth).
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
