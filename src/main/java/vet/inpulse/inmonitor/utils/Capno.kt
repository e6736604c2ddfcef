/*
 * Singleton SlotContent built from the Capno type and the string "Capno".
 */
package vet.inpulse.inmonitor.utils

object Capno: SlotContent(SlotContentType.Capno, "Capno")
