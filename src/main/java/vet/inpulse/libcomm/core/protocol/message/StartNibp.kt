/*
 * Message tagged StartNibpProcedure that carries two Short settings, three Byte settings and three
 * Float control gains.
 */
package vet.inpulse.libcomm.core.protocol.message

data class StartNibp(
    val maxPressure: Short,
    val slope: Short,
    val finalCuffPressure: Byte,
    val minimumCurrent: Byte,
    val noCuffTime: Byte,
    val controlP: Float,
    val controlI: Float,
    val controlD: Float
) : Message(MessageType.StartNibpProcedure)
