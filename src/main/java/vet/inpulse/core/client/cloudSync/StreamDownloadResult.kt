/*
 * Models the outcome of downloading stream data for a record as a closed set of cases.
 */
package vet.inpulse.core.client.cloudSync

import vet.inpulse.core.models.streams.StreamDataHeader

sealed class StreamDownloadResult {
    data class Success(val headers: Collection<StreamDataHeader>) : StreamDownloadResult()

    data class NoDataOnServer(val headers: Collection<StreamDataHeader>) : StreamDownloadResult()
    data object AlreadyDownloaded : StreamDownloadResult()

    /**
     * The throwable may be null, so cause alone must be enough to identify the failure.
     */
    data class Error(val cause: SyncErrorCause, val error: Throwable?) : StreamDownloadResult()
}
