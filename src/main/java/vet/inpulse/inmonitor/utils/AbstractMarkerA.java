/*
 * Declares an empty abstract class with no fields or methods.
 */
package vet.inpulse.inmonitor.utils;

public abstract class AbstractMarkerA {
}
