/*
 * Empty marker object whose class anchors classpath resource lookups for image loading.
 */
package vet.inpulse.shared.all.utils

internal data object PersistenceExtensions
