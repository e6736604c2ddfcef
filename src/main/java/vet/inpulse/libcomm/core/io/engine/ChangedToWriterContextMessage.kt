/*
 * Supplies the fixed text reporting a switch to the writer context.
 */
package vet.inpulse.libcomm.core.io.engine

internal object ChangedToWriterContextMessage: () -> String{
    override fun invoke(): String {
        return "changed to writer context"
    }
}
