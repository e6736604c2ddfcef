/*
 * Log message about the GET_INFO reply; a null MyInfo appears in the text as "null".
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.protocol.message.MyInfo

internal class GetInfoAnswerLog(
    private val myInfo: MyInfo?,
) : () -> String {
    override fun invoke(): String {
        return "Did device answer GET_INFO message? $myInfo"
    }
}
