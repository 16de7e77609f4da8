/*
 * Abstract subclass of the strict violation exception that passes its fragment and message
 * straight up.
 */
package app.fragment.strictmode

import androidx.fragment.app.Fragment

abstract class FragmentViolation(fragment: Fragment, message: String?) :
    FragmentStrictViolation(fragment, message)
