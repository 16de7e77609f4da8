package app.auth2

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.databinding.ActivityInviteBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A function-reference object so ActivityInviteBinding.inflate can be passed as a Function1.
 */
object ActivityInviteBindingInflater : FunctionReferenceImpl(
  1,
  ActivityInviteBinding::class.java,
  "inflate",
  "inflate(Landroid/view/LayoutInflater;)Lcom/lanvirix/android/mathsolver/databinding/ActivityInviteBinding;",
  0
), Function1<LayoutInflater, ActivityInviteBinding> {
  override fun invoke(inflater: LayoutInflater) = ActivityInviteBinding.inflate(inflater)
}
