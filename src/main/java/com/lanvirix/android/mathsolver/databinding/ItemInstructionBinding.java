// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/item_instruction.xml.
package com.lanvirix.android.mathsolver.databinding;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imgThumbnail;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemInstructionBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView imgThumbnail, @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgThumbnail = imgThumbnail;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /** Callers in the tree pass a trailing int that told merged bindings apart; it is ignored. */
  public ItemInstructionBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView imgThumbnail, @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle, int marker) {
    this(rootView, imgThumbnail, tvSubTitle, tvTitle);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
