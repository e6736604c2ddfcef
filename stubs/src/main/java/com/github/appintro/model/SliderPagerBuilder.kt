// Stand-in for the AppIntro library's slide model and its builder.
package com.github.appintro.model

data class SliderPage(
    val title: CharSequence? = null,
    val description: CharSequence? = null,
    val imageDrawable: Int? = null,
    val backgroundColorRes: Int? = null,
    val titleColorRes: Int? = null,
    val descriptionColorRes: Int? = null,
)

class SliderPagerBuilder {
    private var page = SliderPage()

    fun title(title: CharSequence) = apply { page = page.copy(title = title) }
    fun description(description: CharSequence) = apply { page = page.copy(description = description) }
    fun imageDrawable(imageDrawable: Int) = apply { page = page.copy(imageDrawable = imageDrawable) }
    fun backgroundColorRes(backgroundColorRes: Int) = apply { page = page.copy(backgroundColorRes = backgroundColorRes) }
    fun titleColorRes(titleColorRes: Int) = apply { page = page.copy(titleColorRes = titleColorRes) }
    fun descriptionColorRes(descriptionColorRes: Int) = apply { page = page.copy(descriptionColorRes = descriptionColorRes) }
    fun build() = page
}
