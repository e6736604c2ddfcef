// Stand-in for the AppIntro library's AppIntroFragment: one slide with its image, title and description on its
// background colour.
package com.github.appintro

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.appintro.model.SliderPage

/**
 * Unlike AppIntro's slide, which is laid out from a layout file, this stub builds the slide in
 * code and reads only the image, title, description and their colour resources.
 */
class AppIntroFragment : Fragment() {
    private lateinit var page: SliderPage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        fun text(value: CharSequence?, colorRes: Int?, size: Float) = TextView(context).apply {
            text = value
            textSize = size
            gravity = Gravity.CENTER
            colorRes?.let { setTextColor(ContextCompat.getColor(context, it)) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            page.backgroundColorRes?.let { setBackgroundColor(ContextCompat.getColor(context, it)) }
            addView(ImageView(context).apply { page.imageDrawable?.let(::setImageResource) })
            addView(text(page.title, page.titleColorRes, 24f))
            addView(text(page.description, page.descriptionColorRes, 16f))
        }
    }

    companion object {
        fun createInstance(sliderPage: SliderPage) = AppIntroFragment().apply { page = sliderPage }
    }
}
