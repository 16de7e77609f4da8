// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_history.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Holds typed references to the history screen's views; bind builds it only after all fourteen
 * child lookups succeed, so a binding returned from bind never has a null field.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references, so one call on
   * groupEdit or groupInit shows or hides a whole set together.
   */
  @NonNull
  public final Group groupEdit;

  @NonNull
  public final Group groupInit;

  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final AppCompatImageView imgEmpty;

  @NonNull
  public final RecyclerView rcvHistories;

  @NonNull
  public final AppCompatTextView tvBookmark;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvDeleteAll;

  @NonNull
  public final AppCompatTextView tvDeselect;

  @NonNull
  public final AppCompatTextView tvEmptyDescription;

  @NonNull
  public final AppCompatTextView tvEmptyTitle;

  @NonNull
  public final AppCompatTextView tvHistory;

  /**
   * Also a Group, so one visibility change here reaches every view it references.
   */
  @NonNull
  public final Group viewGroupEmpty;

  public FragmentHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupEdit, @NonNull Group groupInit, @NonNull AppCompatImageView imgEdit, @NonNull AppCompatImageView imgEmpty, @NonNull RecyclerView rcvHistories, @NonNull AppCompatTextView tvBookmark, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvClear, @NonNull AppCompatTextView tvDeleteAll, @NonNull AppCompatTextView tvDeselect, @NonNull AppCompatTextView tvEmptyDescription, @NonNull AppCompatTextView tvEmptyTitle, @NonNull AppCompatTextView tvHistory, @NonNull Group viewGroupEmpty) {
    this.rootView = rootView;
    this.groupEdit = groupEdit;
    this.groupInit = groupInit;
    this.imgEdit = imgEdit;
    this.imgEmpty = imgEmpty;
    this.rcvHistories = rcvHistories;
    this.tvBookmark = tvBookmark;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvDeleteAll = tvDeleteAll;
    this.tvDeselect = tvDeselect;
    this.tvEmptyDescription = tvEmptyDescription;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvHistory = tvHistory;
    this.viewGroupEmpty = viewGroupEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches with ViewBindings.findChildViewById, which looks only below the given root and never
   * matches the root itself, and returns a new binding only when every required child is found.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block past the return, leaving id set to the
    // resource ID just tried, which the code after the block reports.
    missingId: {
      // Lookups run in field order, so with both groupEdit and tvClear absent the exception names
      // groupEdit, the first one tried.
      id = R.id.groupEdit;
      // The generic result is cast to Group at this assignment, so a child with this ID but
      // another class throws ClassCastException rather than the missing-view error.
      Group groupEdit = ViewBindings.findChildViewById(rootView, id);
      if (groupEdit == null) {
        break missingId;
      }

      id = R.id.groupInit;
      Group groupInit = ViewBindings.findChildViewById(rootView, id);
      if (groupInit == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      AppCompatImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      AppCompatImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.rcvHistories;
      RecyclerView rcvHistories = ViewBindings.findChildViewById(rootView, id);
      if (rcvHistories == null) {
        break missingId;
      }

      id = R.id.tvBookmark;
      AppCompatTextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvDeleteAll;
      AppCompatTextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = R.id.tvDeselect;
      AppCompatTextView tvDeselect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeselect == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      AppCompatTextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      AppCompatTextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.viewGroupEmpty;
      Group viewGroupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupEmpty == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, groupEdit, groupInit, imgEdit, imgEmpty, rcvHistories, tvBookmark, tvCancel, tvClear, tvDeleteAll, tvDeselect, tvEmptyDescription, tvEmptyTitle, tvHistory, viewGroupEmpty);
    }
    // getResourceName gives the ID's package:type/entry form, so the message ends in something
    // like id/tvClear rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout missing a required view fails when bind runs rather than
    // being flagged at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
