// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/item_tab.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout viewRoot;

  public ItemTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.title = title;
    this.viewRoot = viewRoot;
  }

  /** Callers in the tree pass a trailing int that told merged bindings apart; it is ignored. */
  public ItemTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull ConstraintLayout viewRoot, int marker) {
    this(rootView, title, viewRoot);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
