package vet.inpulse.android.customviews.graph

/**
 * Written from its one implementation (PointLine.Line), which adds no member: the line kind of a chart's drawers.
 */
interface LineDrawer<T>
