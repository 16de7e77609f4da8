// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/item_product.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvirix.android.mathsolver.R;

/**
 * Holds the root ConstraintLayout and six children found by id under it. The public constructor
 * stores whatever views it is given without checking them; only bind enforces that every child
 * exists.
 */
public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView subtitle;

  public ItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView badge, @NonNull ConstraintLayout container, @NonNull AppCompatTextView description, @NonNull AppCompatTextView name, @NonNull AppCompatTextView price, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.description = description;
    this.name = name;
    this.price = price;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Tries the ids in a fixed order: badge, container, description, name, price, subtitle. id
   * always holds the id last tried, so a null lookup can break out of the labelled block with that
   * id still set for the message below.
   */
  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // The body of this method is written the way the generated code does it: each required
    // view in turn, and the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.badge;
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a ConstraintLayout. Any other root throws
      // ClassCastException here, even after all six children were found.
      return new ItemProductBinding((ConstraintLayout) rootView, badge, container, description, name, price, subtitle);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name and throws Resources.NotFoundException for an id the resources don't
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
