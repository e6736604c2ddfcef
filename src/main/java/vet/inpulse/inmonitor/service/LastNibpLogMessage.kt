/*
 * Builds debug log text that embeds the given last NIBP string.
 */
package vet.inpulse.inmonitor.service

class LastNibpLogMessage(private val lastNibp: String) : () -> String {
    override fun invoke(): String = "ON CREATE ON CREATE SET LAST NIBP SET LAST NIBP SET LAST NIBP $lastNibp"
}
