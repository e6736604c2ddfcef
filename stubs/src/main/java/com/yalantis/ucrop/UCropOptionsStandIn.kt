// Stand-in: the one member of uCrop's Options that the served uCrop (com.yalantis:ucrop:2.2.0) lacks
// under this name. It hands the colour on to 2.2.0's setActiveWidgetColor, which colours the same
// active controls of the crop screen.
package com.yalantis.ucrop

fun UCrop.Options.setActiveControlsWidgetColor(color: Int) = setActiveWidgetColor(color)
