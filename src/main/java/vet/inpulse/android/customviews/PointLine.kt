/*
 * Sealed hierarchy of point and line variants that implement the graph drawing interfaces.
 */
package vet.inpulse.android.customviews

import vet.inpulse.android.customviews.graph.LineDrawer
import vet.inpulse.android.customviews.graph.PointDrawer

sealed class PointLine<T>{
    open class Point<T>(
        override var initialPointX: Int,
        override var finalPointX: Int,
        override var initialPointY: Int,
        override var finalPointY: Int
    ): PointLine<T>(),PointDrawer<T> {
        /**
         * Returns (0, 0) for any point passed in.
         */
        override fun getPointValue(point: T): Pair<Int, Int> {
            return Pair(0, 0)
        }
    }
    open class Line<T> : PointLine<T>(), LineDrawer<T>
}
