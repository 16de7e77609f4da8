/*
 * Exposes ActivityContainerBinding.inflate as a singleton function object that turns a
 * LayoutInflater into that binding.
 */
package app.instructions

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.databinding.ActivityContainerBinding

object ContainerBindingInflater : Function1<LayoutInflater, ActivityContainerBinding> by ActivityContainerBinding::inflate
