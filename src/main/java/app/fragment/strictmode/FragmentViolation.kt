package app.fragment.strictmode

import androidx.fragment.app.Fragment as BaseMathFragment

/**
 * Middle level: a policy listing this class allows its direct subclasses too.
 */
abstract class FragmentViolation(fragment: BaseMathFragment, message: String?) :
    FragmentStrictViolation(fragment, message)
