/*
 * Singleton function that inflates the invite activity's view binding from a given LayoutInflater.
 */
package app.auth2

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.databinding.ActivityInviteBinding

object ActivityInviteBindingInflater : (LayoutInflater) -> ActivityInviteBinding {
  override fun invoke(inflater: LayoutInflater) = ActivityInviteBinding.inflate(inflater)
}
