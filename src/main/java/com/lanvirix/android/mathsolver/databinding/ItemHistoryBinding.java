// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/item_history.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;
import com.lanvirix.android.mathsolver.ui.widget.MathStepView;

/**
 * Wraps five views of one layout and its root ConstraintLayout. inflate creates the layout,
 * optionally adds it to a parent, and passes its root to bind. bind looks up imgBookmark, imgMath,
 * imgSelected, viewContent and viewLatex in that order, throwing for the first one absent.
 * Otherwise it builds the binding, whose getRoot returns the inflated root.
 */
public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBookmark;

  @NonNull
  public final AppCompatImageView imgMath;

  @NonNull
  public final AppCompatImageView imgSelected;

  /**
   * Typed only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewContent;

  @NonNull
  public final MathStepView viewLatex;

  public ItemHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgBookmark, @NonNull AppCompatImageView imgMath, @NonNull AppCompatImageView imgSelected, @NonNull View viewContent, @NonNull MathStepView viewLatex) {
    this.rootView = rootView;
    this.imgBookmark = imgBookmark;
    this.imgMath = imgMath;
    this.imgSelected = imgSelected;
    this.viewContent = viewContent;
    this.viewLatex = viewLatex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false the root comes back unattached; a RecyclerView adapter needs that,
   * since RecyclerView adds item views itself.
   */
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root, not parent,
    // while parent still supplies that root's layout params.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the return requires a ConstraintLayout root; a root that is not a ViewGroup fails
   * the first lookup and is reported as a missing imgBookmark.
   */
  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. With
    // all five present the block returns and the throw is never reached.
    missingId: {
      id = R.id.imgBookmark;
      // The generic result is cast on assignment, so a view with this id but another class throws
      // ClassCastException here instead of counting as missing.
      AppCompatImageView imgBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imgBookmark == null) {
        break missingId;
      }

      id = R.id.imgMath;
      AppCompatImageView imgMath = ViewBindings.findChildViewById(rootView, id);
      if (imgMath == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      AppCompatImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.viewContent;
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewLatex;
      MathStepView viewLatex = ViewBindings.findChildViewById(rootView, id);
      if (viewLatex == null) {
        break missingId;
      }

      return new ItemHistoryBinding((ConstraintLayout) rootView, imgBookmark, imgMath, imgSelected, viewContent, viewLatex);
    }
    // getResourceName gives package:type/entry, for example
    // com.lanvirix.android.mathsolver:id/viewLatex when viewLatex is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
