/*
 * Carries an ordered list of RGB LED commands, limited to eight commands at construction.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.util.RgbLedCmd

data class RgbLedExecuteCmd(val commands: List<RgbLedCmd>): Message(MessageType.RgbLedExecuteCmd) {
    init {
        // For example, nine commands make require throw IllegalArgumentException, while an empty
        // list passes.
        require(commands.count() <= MAX_RGB_LED_CMDS) { "Maximum number of led commands is $MAX_RGB_LED_CMDS, was ${commands.size}" }
    }

    companion object {
        const val MAX_RGB_LED_CMDS: Int = 8
    }
}
