/*
 * Builds a Glide bitmap request that loads a record's chart image from a "chartimage:" string
 * model, with disk and memory caching turned off and an error drawable on failure.
 */
package vet.inpulse.inmonitor.glide

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.UUID
import vet.inpulse.inmonitor.R

fun createGlideRequest(view: View, recordId: UUID): GlideRequest<Bitmap> =
    GlideApp.with(view)
        .asBitmap()
        .load("chartimage:$recordId")
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .error(R.drawable.ic_error_accent_24dp)
