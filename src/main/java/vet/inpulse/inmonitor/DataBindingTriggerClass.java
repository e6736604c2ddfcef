/*
 * Declares an empty public class with no fields or methods.
 */
package vet.inpulse.inmonitor;

public class DataBindingTriggerClass {
}
