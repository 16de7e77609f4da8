/*
 * Base runtime exception that carries the fragment whose strict-mode rule was broken.
 */
package app.fragment.strictmode

import androidx.fragment.app.Fragment

abstract class FragmentStrictViolation(val fragment: Fragment, message: String?) :
    RuntimeException(message)
