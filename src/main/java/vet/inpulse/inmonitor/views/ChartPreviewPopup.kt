/*
 * Popup showing a chart preview image for one record. On construction it inflates the preview
 * layout, starts a Glide load of the record's image into that layout's ImageView, and sets the
 * inflated view as the popup's content.
 */
package vet.inpulse.inmonitor.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.PopupWindow
import java.util.UUID
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.glide.createGlideRequest

class ChartPreviewPopup(
        val context: Context,
        val inflater: LayoutInflater,
        val recordId: UUID
): PopupWindow(context) {

    /**
     * Inflated without a parent, and this initializer runs before init, so content is ready when
     * assigned.
     */
    private val content = inflater.inflate(R.layout.chart_preview_popup, null, false).also {
        val chartView = it.findViewById<ImageView>(R.id.chart_view)
        createGlideRequest(
                chartView,
                recordId
        ).into(chartView)
    }

    init {
        contentView = content
    }
}
