/*
 * Builds the log message written before a header's stream files are sent, with the file count and
 * each file's size in list order.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.cloud.StreamFileInfo
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference

internal class StreamFilesSendingMessage(
    private val header: StreamDataHeader,
    private val fileInfoList: List<StreamFileInfo>,
) : () -> String {
    /**
     * With two files of sizes 10 and 20 this reads "NumFiles: 2. FileSizes: [10, 20]".
     */
    override fun invoke(): String = "sending stream FILES for header ${header.reference}. " +
            "NumFiles: ${fileInfoList.size}. FileSizes: ${fileInfoList.map { it.fileSize }}"
}
