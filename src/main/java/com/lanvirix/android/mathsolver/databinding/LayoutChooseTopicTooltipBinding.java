// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/layout_choose_topic_tooltip.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Binds the tooltip layout's root and its four children: one button, two image views and one text
 * view.
 */
public final class LayoutChooseTopicTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGotIt;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatTextView tvDesc;

  public LayoutChooseTopicTooltipBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnGotIt, @NonNull AppCompatImageView imgArrow, @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.imgArrow = imgArrow;
    this.imgAvatar = imgAvatar;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so no LayoutParams are generated for the root. The root's own
   * layout_ attributes are therefore dropped, and whoever shows the returned root must size it.
   */
  @NonNull
  public static LayoutChooseTopicTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.layout_choose_topic_tooltip, null, false));
  }

  /**
   * Looks the ids up in the order btnGotIt, imgArrow, imgAvatar, tvDesc. The first null leaves the
   * labelled block with id still naming that view.
   */
  @NonNull
  public static LayoutChooseTopicTooltipBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.btnGotIt;
      AppCompatButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException after all
      // lookups succeeded.
      return new LayoutChooseTopicTooltipBinding((ConstraintLayout) rootView, btnGotIt, imgArrow, imgAvatar, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException if the id is unknown, instead of
    // producing this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
