/*
 * Holds a lambda that returns the NIBP module configuration label text.
 */
package vet.inpulse.inmonitor.service

internal val configureNibpModuleLabel = {"configure nibp module"}
