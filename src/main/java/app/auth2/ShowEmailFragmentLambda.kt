/*
 * After the email request returns, opens an OtpFragment with the email in its arguments inside
 * frameContainer, but only when the host is an AuthActivity.
 */
package app.auth2

import android.os.Bundle
import app.network.replaceFragment
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.auth.AuthActivity
import okhttp3.ResponseBody

class ShowEmailFragmentLambda(private val fragment: LoginFragment, private val email: String) {

    suspend operator fun invoke(it: ResponseBody) {
        val activity = fragment.activity
        val activity2 = if (activity is AuthActivity) activity else null
        // A detached fragment or any other host gets no navigation, and the response body is never
        // read.
        if (activity2 != null) {
            activity2.replaceFragment(R.id.frameContainer,
                OtpFragment().also {
                    it.arguments = Bundle().apply { putString("email", email) }
                },
                true
            )
        }
    }
}
