package vet.inpulse.inmonitor.utils

/**
 * Singleton slot content of type Ppg, labelled "PPG".
 */
object Ppg : SlotContent(SlotContentType.Ppg, "PPG")
