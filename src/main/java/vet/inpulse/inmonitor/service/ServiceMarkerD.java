/*
 * Declares an empty abstract class; it cannot be instantiated directly.
 */
package vet.inpulse.inmonitor.service;

public abstract class ServiceMarkerD { }
