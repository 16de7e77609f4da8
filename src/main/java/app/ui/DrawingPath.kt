/*
 * Pairs a graphics path with a flag that marks whether it is paint.
 */
package app.ui

import android.graphics.Path

data class DrawingPath(val path: Path, val isPaint: Boolean)
