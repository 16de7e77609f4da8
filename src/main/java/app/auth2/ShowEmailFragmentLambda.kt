package app.auth2

import android.os.Bundle
import app.database3.IntLambda
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.auth.AuthActivity
import navigation.replaceFragment
import okhttp3.ResponseBody

class ShowEmailFragmentLambda(private val fragment: LoginFragment, private val email: String) {

    suspend operator fun invoke(it: ResponseBody) {
        val activity = fragment.m()
        // Nothing happens unless the host is an AuthActivity.
        val activity2 = if (activity is AuthActivity) activity else null
        if (activity2 != null) {
            activity2.replaceFragment(R.id.fragmentContainer,
                OtpFragment().also {
                    // The entered address goes under the "email" argument key. The response body
                    // itself is not used.
                    it.X(Bundle().apply { putString("email", email) })
                },
                true,
                IntLambda(16)
            )
        }
    }
}
