/*
 * Violation whose message says "set" when mode is 1 and "get" for any other mode value.
 */
package app.fragment.strictmode

import androidx.fragment.app.Fragment

class RetainInstanceViolation(mode: Int, fragment: Fragment) :
    FragmentViolation(
        fragment,
        if (mode != 1) "Attempting to get retain instance for fragment $fragment" else "Attempting to set retain instance for fragment $fragment"
    )
