/*
 * Exposes the binding's inflate method as a function value taking a LayoutInflater.
 */
package app.history

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.databinding.ActivityContainerBinding

internal val ActivityContainerInflater: (LayoutInflater) -> ActivityContainerBinding = ActivityContainerBinding::inflate
