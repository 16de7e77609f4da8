package app.fragment.strictmode

import androidx.fragment.app.Fragment as BaseMathFragment

/**
 * Base of all fragment strict violations; carries the fragment that caused it.
 */
abstract class FragmentStrictViolation(val fragment: BaseMathFragment, message: String?) :
    RuntimeException(message)
