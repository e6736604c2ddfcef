// Stand-in for the AppIntro library's AppIntro2 (not served by the registries here): a plain intro screen that shows
// the added slides one at a time with a Next/Done button and calls onDonePressed after the last one.
package com.github.appintro

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Unlike AppIntro, which pages its slides in a swipeable pager with an indicator and a skip
 * button, this stub advances only by its button, ignores both flags and never calls onSkipPressed.
 */
abstract class AppIntro2 : AppCompatActivity() {
    var isColorTransitionsEnabled = false
    var isSkipButtonEnabled = true
    private val slides = mutableListOf<Fragment>()
    private var current = -1
    private lateinit var button: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        button = Button(this).apply { setOnClickListener { next() } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(container, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(button, LinearLayout.LayoutParams(-1, -2))
        })
        window.decorView.post { if (current < 0) next() }
        containerId = container.id
    }

    private var containerId = 0

    fun setImmersiveMode() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    fun addSlide(fragment: Fragment) {
        slides += fragment
    }

    private fun next() {
        if (current == slides.lastIndex) return onDonePressed(slides.getOrNull(current))
        current++
        supportFragmentManager.beginTransaction().replace(containerId, slides[current]).commitNow()
        button.text = if (current == slides.lastIndex) "Done" else "Next"
    }

    open fun onDonePressed(currentFragment: Fragment?) {}

    open fun onSkipPressed(currentFragment: Fragment?) {}
}
