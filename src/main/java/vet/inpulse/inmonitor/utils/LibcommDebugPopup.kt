/*
 * Non-cancelable dialog that shows recent messages from the libcomm log module, sized to at least
 * 90% of the visible window. onCreate registers a LoggerOutput under a fixed name, keeping only
 * entries whose module name matches. Each entry is formatted as "tag: message" and queued on the
 * main thread to a bounded list, and the joined list replaces the TextView's text. onStop removes
 * the output and disposes the subscriptions, so no messages arrive after that.
 */
package vet.inpulse.inmonitor.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.LinkedList
import vet.inpulse.inmonitor.R
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LoggerOutput

class LibcommDebugPopup(
    context: Context,
    val inflater: LayoutInflater
) : Dialog(context, false, null as DialogInterface.OnCancelListener?) {
    /**
     * Public so callers can add subscriptions that live as long as the popup; they are disposed in
     * onStop.
     */
    val disposables = CompositeDisposable()

    /**
     * Accessed only inside handler posts, so it is read and changed on the main thread alone.
     */
    private val lastTexts = LinkedList<String>()
    private val handler = Handler(Looper.getMainLooper())
    private val log: TextView by lazy { findViewById<TextView>(R.id.log) }
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val logOutputName = "debugPopup"
    private val logOutput =
        LoggerOutput { log ->
            val logMsg = "${log.tag}: ${log.message}"

            // Posting keeps the list and TextView updates on the main thread, whatever thread the
            // logger calls from.
            handler.post {
                // The check comes before adding, so the list holds up to 31 lines: at 31 one is
                // removed, then one is added.
                if (lastTexts.size > 30) {
                    lastTexts.removeFirst()
                }
                lastTexts.addLast(logMsg)

                // The full text is rebuilt from the list on every message.
                val builder = StringBuilder(16 * 1024)
                lastTexts.forEach { builder.append(it).append("\n")}

                val txt = builder.toString()
                this.log.text = txt
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val displayRectangle = Rect()
        window?.decorView?.getWindowVisibleDisplayFrame(displayRectangle)

        // With a 1000×2000 visible frame the minimum size becomes 900×1800.
        val view = layoutInflater.inflate(R.layout.libcomm_debug_popup, null, false).apply {
            minimumWidth = (displayRectangle.width() * 0.9f).toInt()
            minimumHeight = (displayRectangle.height() * 0.9f).toInt()
        }
        setContentView(view)

        // Registration runs only after onCreate has returned.
        handler.post {
            InpulseLogger.addOutput(logOutputName, logOutput) { log ->
                log.moduleName == libcommLogModule.name
            }
        }

        toolbar.setNavigationOnClickListener { dismiss() }
    }

    override fun onStop() {
        super.onStop()
        disposables.dispose()
        // Uses the same name the output was registered under.
        InpulseLogger.removeOutput(logOutputName)
    }
}
