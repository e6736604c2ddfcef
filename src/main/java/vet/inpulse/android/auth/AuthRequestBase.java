/*
 * Declares an empty abstract class with no members or behavior.
 */
package vet.inpulse.android.auth;

public abstract class AuthRequestBase {
}
