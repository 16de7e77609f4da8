/*
 * Checks fragment reuse against a strict policy and applies that policy's penalties.
 * checkFragmentReuse builds the violation and looks up the policy through findPolicy. It passes
 * the violation to handleViolation only when the flags include DETECT_FRAGMENT_REUSE and
 * isViolationAllowed returns true. A PENALTY_DEATH flag makes handleViolation run a TaggedRunnable
 * on the fragment host's handler.
 */
package app.fragment.strictmode

import android.os.Looper
import android.util.Log
import app.fragment.BaseMathFragment
import app.playback.TaggedRunnable

object StrictModeUtil {
    val defaultPolicy = StrictPolicy.DEFAULT

    /**
     * Returns true, so the violation is acted on, when the policy has no entry for the fragment's
     * class name. It returns false when that entry lists the violation class, or lists its direct
     * superclass other than FragmentStrictViolation itself. For example, listing FragmentViolation
     * exempts RetainInstanceViolation.
     */
    fun isViolationAllowed(policy: StrictPolicy, fragmentClass: Class<out Any>,
                                   violationClass: Class<out Any>): Boolean {
        val name = fragmentClass.name
        val allowedClasses = policy.allowedViolations[name] ?: return true

        if (violationClass.superclass != FragmentStrictViolation::class.java && allowedClasses.contains(violationClass.superclass)) {
            return false
        }
        return !allowedClasses.contains(violationClass)
    }

    fun findPolicy(fragment: BaseMathFragment?): StrictPolicy {
        // Walks up the parent chain; the default policy is always the one returned.
        var attached: BaseMathFragment? = fragment
        while (attached != null) {
            if (attached.isAdded) {
                attached.parentFragmentManager
            }
            attached = attached.parentFragment
        }
        return defaultPolicy
    }

    /**
     * The runnable gets the fragment's class name and the violation. It runs inline when the
     * fragment is not added or when the caller is already on the host handler's looper; otherwise
     * it is posted to that handler.
     */
    fun handleViolation(policy: StrictPolicy, violation: FragmentStrictViolation) {
        val fragment = violation.fragment
        val data = fragment.javaClass.name
        val shouldLog = policy.flags.contains(TouchConsumer.PENALTY_LOG)
        if (policy.flags.contains(TouchConsumer.PENALTY_DEATH)) {
            val taggedRunnable = TaggedRunnable(12, data, violation)
            if (fragment.isAdded) {
                val fragmentManager = fragment.parentFragmentManager
                val handler = fragmentManager.host.handler
                if (handler.looper == Looper.myLooper()) {
                    taggedRunnable.run()
                } else {
                    handler.post(taggedRunnable)
                }
            } else {
                taggedRunnable.run()
            }
        }
    }

    fun logViolation(violation: FragmentStrictViolation) {
        if (Log.isLoggable("FragmentManager", 3)) {
            violation.fragment.javaClass
        }
    }

    fun checkFragmentReuse(fragment: BaseMathFragment, previousFragmentId: String) {
        val s = "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
        val fragmentReuseViolation = FragmentReuseViolation(fragment, s)
        logViolation(fragmentReuseViolation)
        val policy = findPolicy(fragment)
        if (policy.flags.contains(TouchConsumer.DETECT_FRAGMENT_REUSE) && isViolationAllowed(policy, fragment.javaClass, fragmentReuseViolation.javaClass)) {
            handleViolation(policy, fragmentReuseViolation)
        }
    }
}
