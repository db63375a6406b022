package com.calnonex.text.component.utils

import com.calnonex.text.component.model.TouchPoint

object TextGeometryUtils {
    /** Ray casting: whether point lies inside the polygon given by its corners in order. */
    fun isPointInPolygon(polygon: List<TouchPoint>, point: TouchPoint?): Boolean {
        if (point == null || polygon.size < 3) return false
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            if ((a.y > point.y) != (b.y > point.y) &&
                point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
