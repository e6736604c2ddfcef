package vet.inpulse.android.customviews.graph

import android.graphics.Canvas

/**
 * Written from its implementations (PointLine.Point, BpDrawer, FcDrawer, Spo2Drawer): draws one measurement of a
 * chart at its place. The range fields give the chart's first and last values on each axis; getPointValue gives a
 * point's (x, y) values; drawPoint draws it at (x, y), where stepX/stepY pixels stand for stepValueX/stepValueY.
 */
interface PointDrawer<T> {
    var initialPointX: Int
    var finalPointX: Int
    var initialPointY: Int
    var finalPointY: Int

    fun getPointValue(point: T): Pair<Int, Int>

    fun drawPoint(point: T, x: Float, y: Float, stepX: Float, stepY: Float, stepValueX: Int, stepValueY: Int, canvas: Canvas) {}
}
