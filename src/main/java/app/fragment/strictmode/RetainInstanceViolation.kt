package app.fragment.strictmode

import androidx.fragment.app.Fragment as BaseMathFragment

/**
 * Mode 1 produces the "set" message; any other value produces "get".
 */
class RetainInstanceViolation(mode: Int, fragment: BaseMathFragment) :
    FragmentViolation(
        fragment,
        if (mode != 1) "Attempting to get retain instance for fragment $fragment" else "Attempting to set retain instance for fragment $fragment"
    )
