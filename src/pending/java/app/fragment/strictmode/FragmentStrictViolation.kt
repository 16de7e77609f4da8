package app.fragment.strictmode

import app.fragment.BaseMathFragment

/**
 * Base of all fragment strict violations; carries the fragment that caused it.
 */
abstract class FragmentStrictViolation(val fragment: BaseMathFragment, message: String?) :
    RuntimeException(message)
