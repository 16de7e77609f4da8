// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_steps.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;

/**
 * Gathers typed references to twenty-seven views of one layout and to its root ConstraintLayout.
 * bind looks up each of those ids under the root in field order and stops at the first id not
 * found, throwing with its resource name. Otherwise it passes every view to the constructor, which
 * only stores them. Each lookup in bind feeds a field, so the layout must contain at least all
 * twenty-seven ids.
 */
public final class FragmentStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAskTutor is an AppCompatButton while tvAskTutor below is an AppCompatTextView; they come
   * from separate ids and are separate objects.
   */
  @NonNull
  public final AppCompatButton btnAskTutor;

  /**
   * A nested ConstraintLayout; views inside it are still found by bind, since the lookup descends
   * through every level below the root.
   */
  @NonNull
  public final ConstraintLayout clStepAction;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgBookmark;

  @NonNull
  public final AppCompatImageView imgLikeSolution;

  @NonNull
  public final AppCompatImageView imgScrollTop;

  @NonNull
  public final AppCompatImageView imgUnlikeSolution;

  /**
   * mathResultView and stepsView share the MathStepView type, so swapping them in a constructor
   * call would compile and silently exchange the two references.
   */
  @NonNull
  public final MathStepView mathResultView;

  @NonNull
  public final RecyclerView rvTheories;

  /**
   * Typed NestedScrollView here, while the scrollView field of FragmentSolutionBinding is an
   * AutoScrollView; each binding casts R.id.scrollView to the type its own layout uses.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MathStepView stepsView;

  @NonNull
  public final AppCompatTextView tvAskTutor;

  @NonNull
  public final AppCompatTextView tvExplain;

  @NonNull
  public final AppCompatTextView tvShowStep;

  @NonNull
  public final AppCompatTextView tvStepOption;

  @NonNull
  public final AppCompatTextView tvTryOtherMethod;

  @NonNull
  public final View viewButtonPrevious;

  @NonNull
  public final View viewButtonShowStep;

  @NonNull
  public final View viewFooter;

  /**
   * The seven Group fields from here on are ConstraintLayout Groups, each applying visibility set
   * on it to every view it references.
   */
  @NonNull
  public final Group viewGroupButtonPrevious;

  @NonNull
  public final Group viewGroupButtonShowStep;

  @NonNull
  public final Group viewGroupFooter;

  @NonNull
  public final Group viewGroupResult;

  @NonNull
  public final Group viewGroupStep;

  @NonNull
  public final Group viewGroupTheory;

  @NonNull
  public final Group viewGroupTutor;

  @NonNull
  public final WebView webView;

  public FragmentStepsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAskTutor, @NonNull ConstraintLayout clStepAction, @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgBookmark, @NonNull AppCompatImageView imgLikeSolution, @NonNull AppCompatImageView imgScrollTop, @NonNull AppCompatImageView imgUnlikeSolution, @NonNull MathStepView mathResultView, @NonNull RecyclerView rvTheories, @NonNull NestedScrollView scrollView, @NonNull MathStepView stepsView, @NonNull AppCompatTextView tvAskTutor, @NonNull AppCompatTextView tvExplain, @NonNull AppCompatTextView tvShowStep, @NonNull AppCompatTextView tvStepOption, @NonNull AppCompatTextView tvTryOtherMethod, @NonNull View viewButtonPrevious, @NonNull View viewButtonShowStep, @NonNull View viewFooter, @NonNull Group viewGroupButtonPrevious, @NonNull Group viewGroupButtonShowStep, @NonNull Group viewGroupFooter, @NonNull Group viewGroupResult, @NonNull Group viewGroupStep, @NonNull Group viewGroupTheory, @NonNull Group viewGroupTutor, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnAskTutor = btnAskTutor;
    this.clStepAction = clStepAction;
    this.imgBack = imgBack;
    this.imgBookmark = imgBookmark;
    this.imgLikeSolution = imgLikeSolution;
    this.imgScrollTop = imgScrollTop;
    this.imgUnlikeSolution = imgUnlikeSolution;
    this.mathResultView = mathResultView;
    this.rvTheories = rvTheories;
    this.scrollView = scrollView;
    this.stepsView = stepsView;
    this.tvAskTutor = tvAskTutor;
    this.tvExplain = tvExplain;
    this.tvShowStep = tvShowStep;
    this.tvStepOption = tvStepOption;
    this.tvTryOtherMethod = tvTryOtherMethod;
    this.viewButtonPrevious = viewButtonPrevious;
    this.viewButtonShowStep = viewButtonShowStep;
    this.viewFooter = viewFooter;
    this.viewGroupButtonPrevious = viewGroupButtonPrevious;
    this.viewGroupButtonShowStep = viewGroupButtonShowStep;
    this.viewGroupFooter = viewGroupFooter;
    this.viewGroupResult = viewGroupResult;
    this.viewGroupStep = viewGroupStep;
    this.viewGroupTheory = viewGroupTheory;
    this.viewGroupTutor = viewGroupTutor;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a ConstraintLayout root. A root that is not a ViewGroup fails the first lookup and is
   * reported as a missing btnAskTutor. Any other ViewGroup passes all lookups and then throws
   * ClassCastException at the return.
   */
  @NonNull
  public static FragmentStepsBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found. A full pass returns from inside the block and skips the throw.
    missingId: {
      id = R.id.btnAskTutor;
      // findChildViewById searches below the root's children, not the root itself, and its generic
      // result is cast to the declared type on assignment. A view with the right id but another
      // class therefore throws ClassCastException here rather than being reported as missing.
      AppCompatButton btnAskTutor = ViewBindings.findChildViewById(rootView, id);
      if (btnAskTutor == null) {
        break missingId;
      }

      id = R.id.clStepAction;
      ConstraintLayout clStepAction = ViewBindings.findChildViewById(rootView, id);
      if (clStepAction == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBookmark;
      AppCompatImageView imgBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imgBookmark == null) {
        break missingId;
      }

      id = R.id.imgLikeSolution;
      AppCompatImageView imgLikeSolution = ViewBindings.findChildViewById(rootView, id);
      if (imgLikeSolution == null) {
        break missingId;
      }

      id = R.id.imgScrollTop;
      AppCompatImageView imgScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (imgScrollTop == null) {
        break missingId;
      }

      id = R.id.imgUnlikeSolution;
      AppCompatImageView imgUnlikeSolution = ViewBindings.findChildViewById(rootView, id);
      if (imgUnlikeSolution == null) {
        break missingId;
      }

      id = R.id.mathResultView;
      // Same class as stepsView below; the two are told apart only by id.
      MathStepView mathResultView = ViewBindings.findChildViewById(rootView, id);
      if (mathResultView == null) {
        break missingId;
      }

      id = R.id.rvTheories;
      RecyclerView rvTheories = ViewBindings.findChildViewById(rootView, id);
      if (rvTheories == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Only the first missing id in lookup order is reported; if both scrollView and webView were
      // absent, the message would name scrollView alone.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stepsView;
      MathStepView stepsView = ViewBindings.findChildViewById(rootView, id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.tvAskTutor;
      AppCompatTextView tvAskTutor = ViewBindings.findChildViewById(rootView, id);
      if (tvAskTutor == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      AppCompatTextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvShowStep;
      AppCompatTextView tvShowStep = ViewBindings.findChildViewById(rootView, id);
      if (tvShowStep == null) {
        break missingId;
      }

      id = R.id.tvStepOption;
      AppCompatTextView tvStepOption = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOption == null) {
        break missingId;
      }

      id = R.id.tvTryOtherMethod;
      AppCompatTextView tvTryOtherMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvTryOtherMethod == null) {
        break missingId;
      }

      id = R.id.viewButtonPrevious;
      // Typed only as View, so any class with this id passes, as for viewButtonShowStep and
      // viewFooter.
      View viewButtonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonPrevious == null) {
        break missingId;
      }

      id = R.id.viewButtonShowStep;
      View viewButtonShowStep = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonShowStep == null) {
        break missingId;
      }

      id = R.id.viewFooter;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.viewGroupButtonPrevious;
      // Groups are child views of their ConstraintLayout, so this lookup finds them like any
      // widget.
      Group viewGroupButtonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupButtonPrevious == null) {
        break missingId;
      }

      id = R.id.viewGroupButtonShowStep;
      Group viewGroupButtonShowStep = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupButtonShowStep == null) {
        break missingId;
      }

      id = R.id.viewGroupFooter;
      Group viewGroupFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupFooter == null) {
        break missingId;
      }

      id = R.id.viewGroupResult;
      Group viewGroupResult = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupResult == null) {
        break missingId;
      }

      id = R.id.viewGroupStep;
      Group viewGroupStep = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupStep == null) {
        break missingId;
      }

      id = R.id.viewGroupTheory;
      Group viewGroupTheory = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupTheory == null) {
        break missingId;
      }

      id = R.id.viewGroupTutor;
      Group viewGroupTutor = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupTutor == null) {
        break missingId;
      }

      id = R.id.webView;
      // Last lookup; reaching the line after it means all twenty-seven views were found.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a wrong root type surfaces only once every id
      // check has passed.
      return new FragmentStepsBinding((ConstraintLayout) rootView, btnAskTutor, clStepAction, imgBack, imgBookmark, imgLikeSolution, imgScrollTop, imgUnlikeSolution, mathResultView, rvTheories, scrollView, stepsView, tvAskTutor, tvExplain, tvShowStep, tvStepOption, tvTryOtherMethod, viewButtonPrevious, viewButtonShowStep, viewFooter, viewGroupButtonPrevious, viewGroupButtonShowStep, viewGroupFooter, viewGroupResult, viewGroupStep, viewGroupTheory, viewGroupTutor, webView);
    }
    // getResourceName gives package:type/entry, so a missing imgBack reads
    // com.lanvirix.android.mathsolver:id/imgBack.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with that name appended to the fixed prefix; no binding
    // object is returned for a partial layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
