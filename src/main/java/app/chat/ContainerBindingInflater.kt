/*
 * Function object that inflates an ActivityContainerBinding from a given LayoutInflater, with no
 * parent view.
 */
package app.chat

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.databinding.ActivityContainerBinding

object ContainerBindingInflater : (LayoutInflater) -> ActivityContainerBinding {
    override fun invoke(inflater: LayoutInflater): ActivityContainerBinding =
        ActivityContainerBinding.inflate(inflater)
}
