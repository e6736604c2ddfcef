/*
 * Holds a lambda that returns the HRV module configuration label text.
 */
package vet.inpulse.inmonitor.service

internal val configureHrvModuleLabel = {"configure hrv module"}
