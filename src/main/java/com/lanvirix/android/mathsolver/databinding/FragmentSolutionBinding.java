// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_solution.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lottiefiles.welverio.core.widget.WelveRioAnimation;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.AutoScrollView;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;

/**
 * Collects typed references to the views of one inflated layout so callers can reach them through
 * fields. The static bind method looks up each required id under the given root in a fixed order.
 * It leaves the labelled block at the first id not found and throws with that id's resource name.
 * When every lookup succeeds it calls the constructor, which only stores what it is given, and
 * getRoot returns the root it received.
 */
public final class FragmentSolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** WelveRioAnimation (dotLottie view) is missing from the tree: FrameLayout until its stand-in exists */
  @NonNull
  public final WelveRioAnimation dotWaiting;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgMath;

  @NonNull
  public final RecyclerView rcvSolution;

  /**
   * Typed AutoScrollView, so the view at R.id.scrollView in this layout must be that class or a
   * subclass of it.
   */
  @NonNull
  public final AutoScrollView scrollView;

  @NonNull
  public final HorizontalScrollView scrollViewAction;

  @NonNull
  public final AppCompatTextView tvAskTutor;

  @NonNull
  public final AppCompatTextView tvGraph;

  @NonNull
  public final AppCompatTextView tvMathCategory;

  @NonNull
  public final AppCompatTextView tvMathQuestion;

  @NonNull
  public final AppCompatTextView tvRedo;

  @NonNull
  public final AppCompatTextView tvRetake;

  @NonNull
  public final AppCompatTextView tvThinking;

  @NonNull
  public final View viewDivider;

  /**
   * A ConstraintLayout Group applies visibility set on it to each view it references, so one call
   * shows or hides a whole set of views. The same holds for the two Groups below.
   */
  @NonNull
  public final Group viewGroupError;

  @NonNull
  public final Group viewGroupLoading;

  @NonNull
  public final Group viewGroupQuestion;

  @NonNull
  public final View viewHasSolutionFooter;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  @NonNull
  public final View viewLine7;

  @NonNull
  public final View viewLine8;

  @NonNull
  public final View viewLine9;

  /**
   * bind passes the root itself here, so viewContainer and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  @NonNull
  public final MathStepView wvMathLatex;

  /**
   * Parameters follow field order, with the root first and viewContainer second to last; bind
   * supplies the same cast root in both places.
   */
  public FragmentSolutionBinding(@NonNull ConstraintLayout rootView, @NonNull WelveRioAnimation dotWaiting, @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgMath, @NonNull RecyclerView rcvSolution, @NonNull AutoScrollView scrollView, @NonNull HorizontalScrollView scrollViewAction, @NonNull AppCompatTextView tvAskTutor, @NonNull AppCompatTextView tvGraph, @NonNull AppCompatTextView tvMathCategory, @NonNull AppCompatTextView tvMathQuestion, @NonNull AppCompatTextView tvRedo, @NonNull AppCompatTextView tvRetake, @NonNull AppCompatTextView tvThinking, @NonNull View viewDivider, @NonNull Group viewGroupError, @NonNull Group viewGroupLoading, @NonNull Group viewGroupQuestion, @NonNull View viewHasSolutionFooter, @NonNull View viewLine4, @NonNull View viewLine5, @NonNull View viewLine6, @NonNull View viewLine7, @NonNull View viewLine8, @NonNull View viewLine9, @NonNull ConstraintLayout viewContainer, @NonNull MathStepView wvMathLatex) {
    this.rootView = rootView;
    this.dotWaiting = dotWaiting;
    this.imgClose = imgClose;
    this.imgMath = imgMath;
    this.rcvSolution = rcvSolution;
    this.scrollView = scrollView;
    this.scrollViewAction = scrollViewAction;
    this.tvAskTutor = tvAskTutor;
    this.tvGraph = tvGraph;
    this.tvMathCategory = tvMathCategory;
    this.tvMathQuestion = tvMathQuestion;
    this.tvRedo = tvRedo;
    this.tvRetake = tvRetake;
    this.tvThinking = tvThinking;
    this.viewDivider = viewDivider;
    this.viewGroupError = viewGroupError;
    this.viewGroupLoading = viewGroupLoading;
    this.viewGroupQuestion = viewGroupQuestion;
    this.viewHasSolutionFooter = viewHasSolutionFooter;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
    this.viewLine7 = viewLine7;
    this.viewLine8 = viewLine8;
    this.viewLine9 = viewLine9;
    this.viewContainer = viewContainer;
    this.wvMathLatex = wvMathLatex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a root that is a ConstraintLayout. A root that is not a ViewGroup fails the first
   * lookup and is reported as a missing clContent. Any other ViewGroup passes the lookups and then
   * throws ClassCastException at the return.
   */
  @NonNull
  public static FragmentSolutionBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // id always holds the id being looked up, so a break out of this labelled block leaves it
    // naming exactly the view that was not found. The success path returns from inside and never
    // reaches the code after the block.
    missingId: {
      id = R.id.clContent;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself. Locals with a leading underscore, here and for container, imgError,
      // tvQuestionTitle, tvSolutionTitle, tvSolutionSubtitle and tvTitle, are never passed to the
      // constructor. A layout lacking any of them still makes bind throw.
      View _clContent = ViewBindings.findChildViewById(rootView, id);
      if (_clContent == null) {
        break missingId;
      }

      id = R.id.container;
      View _container = ViewBindings.findChildViewById(rootView, id);
      if (_container == null) {
        break missingId;
      }

      id = R.id.dotWaiting;
      // The generic result is cast to the declared type on assignment. A view with this id but a
      // different class therefore throws ClassCastException here instead of reaching the null
      // check, and the same applies to every typed lookup below.
      WelveRioAnimation dotWaiting = ViewBindings.findChildViewById(rootView, id);
      if (dotWaiting == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgError;
      View _imgError = ViewBindings.findChildViewById(rootView, id);
      if (_imgError == null) {
        break missingId;
      }

      id = R.id.imgMath;
      AppCompatImageView imgMath = ViewBindings.findChildViewById(rootView, id);
      if (imgMath == null) {
        break missingId;
      }

      id = R.id.rcvSolution;
      RecyclerView rcvSolution = ViewBindings.findChildViewById(rootView, id);
      if (rcvSolution == null) {
        break missingId;
      }

      id = R.id.scrollView;
      AutoScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewAction;
      HorizontalScrollView scrollViewAction = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAction == null) {
        break missingId;
      }

      id = R.id.tvAskTutor;
      AppCompatTextView tvAskTutor = ViewBindings.findChildViewById(rootView, id);
      if (tvAskTutor == null) {
        break missingId;
      }

      id = R.id.tvQuestionTitle;
      View _tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (_tvQuestionTitle == null) {
        break missingId;
      }

      id = R.id.tvGraph;
      AppCompatTextView tvGraph = ViewBindings.findChildViewById(rootView, id);
      if (tvGraph == null) {
        break missingId;
      }

      id = R.id.tvSolutionTitle;
      View _tvSolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (_tvSolutionTitle == null) {
        break missingId;
      }

      id = R.id.tvSolutionSubtitle;
      View _tvSolutionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (_tvSolutionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvMathCategory;
      AppCompatTextView tvMathCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvMathCategory == null) {
        break missingId;
      }

      id = R.id.tvMathQuestion;
      AppCompatTextView tvMathQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvMathQuestion == null) {
        break missingId;
      }

      id = R.id.tvRedo;
      AppCompatTextView tvRedo = ViewBindings.findChildViewById(rootView, id);
      if (tvRedo == null) {
        break missingId;
      }

      id = R.id.tvRetake;
      AppCompatTextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      id = R.id.tvThinking;
      AppCompatTextView tvThinking = ViewBindings.findChildViewById(rootView, id);
      if (tvThinking == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      View _tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (_tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Typed only as View, so any view class with this id passes; the same holds for
      // viewHasSolutionFooter and the viewLine4 to viewLine9 lookups.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewGroupError;
      // Groups are ordinary child views of a ConstraintLayout, so findChildViewById finds them
      // like any widget.
      Group viewGroupError = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupError == null) {
        break missingId;
      }

      id = R.id.viewGroupLoading;
      Group viewGroupLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupLoading == null) {
        break missingId;
      }

      id = R.id.viewGroupQuestion;
      Group viewGroupQuestion = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupQuestion == null) {
        break missingId;
      }

      id = R.id.viewHasSolutionFooter;
      View viewHasSolutionFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewHasSolutionFooter == null) {
        break missingId;
      }

      id = R.id.viewLine4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.viewLine5;
      View viewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.viewLine6;
      View viewLine6 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine6 == null) {
        break missingId;
      }

      id = R.id.viewLine7;
      View viewLine7 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine7 == null) {
        break missingId;
      }

      id = R.id.viewLine8;
      View viewLine8 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine8 == null) {
        break missingId;
      }

      id = R.id.viewLine9;
      View viewLine9 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine9 == null) {
        break missingId;
      }

      // Last required id; once it is found, every argument the constructor needs is available.
      id = R.id.wvMathLatex;
      MathStepView wvMathLatex = ViewBindings.findChildViewById(rootView, id);
      if (wvMathLatex == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Several neighbours share a type, such
      // as the AppCompatTextView run from tvAskTutor to tvThinking, so a swap would compile but
      // bind the wrong views.
      return new FragmentSolutionBinding((ConstraintLayout) rootView, dotWaiting, imgClose, imgMath, rcvSolution, scrollView, scrollViewAction, tvAskTutor, tvGraph, tvMathCategory, tvMathQuestion, tvRedo, tvRetake, tvThinking, viewDivider, viewGroupError, viewGroupLoading, viewGroupQuestion, viewHasSolutionFooter, viewLine4, viewLine5, viewLine6, viewLine7, viewLine8, viewLine9, (ConstraintLayout) rootView, wvMathLatex);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing tvGraph would
    // be reported as com.lanvirix.android.mathsolver:id/tvGraph.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces once, at bind time, as a NullPointerException carrying that name,
    // rather than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
