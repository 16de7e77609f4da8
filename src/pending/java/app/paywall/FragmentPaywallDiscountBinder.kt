/*
 * Turns the root view of an inflated discount paywall layout into its binding object. Each child
 * is found by resource ID beneath the root, cast to its widget type and checked for presence. Only
 * after every lookup succeeds is the binding built from the root and the found views. Having no
 * fields, the object keeps no state between calls and acts as a plain function from View to
 * binding, so it can be handed wherever such a function is expected.
 */
package app.paywall

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentPaywallDiscountBinding as PaywallDiscountBinding
import androidx.viewbinding.ViewBindings as ViewBinder

/**
 * Binds the discount paywall layout. Every view looked up here is required: a missing ID throws
 * NullPointerException naming the resource. Layout and binder must therefore change together.
 */
object FragmentPaywallDiscountBinder : (View) -> PaywallDiscountBinding {
    /**
     * p1 must be the layout's root, since every lookup searches beneath it and the final cast
     * applies to it. The call either returns a binding whose views are all non-null or throws; it
     * never returns a partly filled binding. Calling it twice on the same root looks every view up
     * again rather than reusing an earlier result.
     */
    override fun invoke(p1: View): PaywallDiscountBinding {
        val `view` = p1
        // The ID is held in its own value because it serves twice: as the lookup key and, when the
        // view is absent, as the input to getResourceName. The message then names the resource
        // entry, for example one ending in id/discountCloseImageView, rather than a bare integer.
        val `discountCloseId` = R.id.discountCloseImageView
        // Only a missing view reaches the elvis. A found view of the wrong type throws
        // ClassCastException from the cast instead.
        val `discountClose` =
            ViewBinder.findChildViewById(`discountCloseId`, `view`) as AppCompatButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `discountCloseId`
                    )
                ))
        // Lookups run in this order, so the first missing view is the one reported.
        val `facebookIconId` = R.id.facebookIcon
        // This cast needs the found view's runtime class to be AppCompatImageView or a subclass. A
        // view of any other class under facebookIcon throws ClassCastException before the
        // Instagram lookup runs.
        val `facebookIcon` =
            ViewBinder.findChildViewById(`facebookIconId`, `view`) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `facebookIconId`
                    )
                ))
        val `instagramIconId` = R.id.instagramIcon
        val `instagramIcon` =
            ViewBinder.findChildViewById(`instagramIconId`, `view`) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `instagramIconId`
                    )
                ))
        val `socialMediaTitleId` = R.id.socialMediaTitleTextView
        val `socialMediaTitle` =
            ViewBinder.findChildViewById(`socialMediaTitleId`, `view`) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `socialMediaTitleId`
                    )
                ))
        val `discountTimerId` = R.id.discountTimerTextView
        // The timer, title and percent-off views are cast only to TextView, which is looser than
        // the AppCompat casts above. A plain TextView, an AppCompatTextView or any other TextView
        // subclass under these IDs all pass.
        val `discountTimer` =
            ViewBinder.findChildViewById(`discountTimerId`, `view`) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `discountTimerId`
                    )
                ))
        val `discountTitleId` = R.id.discountTitleTextView
        val `discountTitle` =
            ViewBinder.findChildViewById(`discountTitleId`, `view`) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `discountTitleId`
                    )
                ))
        val `featuresId` = R.id.featuresTextView
        val `features` =
            ViewBinder.findChildViewById(`featuresId`, `view`) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `featuresId`
                    )
                ))
        val `pricePerMonthId` = R.id.pricePerMonthTextView
        val `pricePerMonth` =
            ViewBinder.findChildViewById(`pricePerMonthId`, `view`) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `pricePerMonthId`
                    )
                ))
        val `percentOffId` = R.id.percentOffTextView
        // percentOff is among the views handed to the binding constructor below, alongside the
        // close button, both icons, the timer and the title.
        val `percentOff` =
            ViewBinder.findChildViewById(`percentOffId`, `view`) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `percentOffId`
                    )
                ))
        val `revertPriceId` = R.id.revertPriceTextView
        val `revertPrice` =
            ViewBinder.findChildViewById(`revertPriceId`, `view`) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `revertPriceId`
                    )
                ))
        val `termsId` = R.id.termsTextView
        val `terms` =
            ViewBinder.findChildViewById(`termsId`, `view`) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    `view`.resources.getResourceName(
                        `termsId`
                    )
                ))
        // The root itself must be a ConstraintLayout. Any other root type throws
        // ClassCastException here, after all child lookups have succeeded.
        val `constraintLayout` = `view` as ConstraintLayout
        // Argument order must match the binding constructor. The root layout is passed both first
        // and last.
        return PaywallDiscountBinding(
            constraintLayout,
            discountClose,
            facebookIcon,
            instagramIcon,
            discountTimer,
            discountTitle,
            percentOff,
            constraintLayout
        )
    }
}
