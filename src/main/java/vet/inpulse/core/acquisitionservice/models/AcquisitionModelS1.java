/*
 * An abstract class with no members, so it holds no state.
 */
package vet.inpulse.core.acquisitionservice.models;

public abstract class AcquisitionModelS1 {}
