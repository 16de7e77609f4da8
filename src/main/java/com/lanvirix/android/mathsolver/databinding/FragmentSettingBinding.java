// Written by hand in the shape of the ViewBinding class that the Android build generates
// for res/layout/fragment_setting.xml.
package com.lanvirix.android.mathsolver.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps final references to sixteen child views of one layout and to its root ConstraintLayout,
 * all supplied through the constructor with no lookup of its own. Callers read the views from the
 * public fields and get the root back from getRoot.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAccount;

  /**
   * This field and tvTitle are typed AppCompatTextView while the other labels are plain TextView,
   * so the constructor argument in these two slots must be that subclass.
   */
  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLanguageValue;

  @NonNull
  public final TextView tvManageSubscription;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRateApp;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvShareTheApp;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * This line view, its two siblings, viewPremium and viewSupport are typed only as View, so any
   * view class fits and callers need a cast for widget-specific methods.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewPremium;

  @NonNull
  public final View viewSupport;

  /**
   * Arguments are assigned by position. A caller can swap same-typed neighbours such as tvLanguage
   * and tvLanguageValue without a compile error, leaving each field pointing at the other view.
   */
  public FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAccount, @NonNull AppCompatTextView tvEmail, @NonNull TextView tvLanguage, @NonNull TextView tvLanguageValue, @NonNull TextView tvManageSubscription, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvRateApp, @NonNull TextView tvReport, @NonNull TextView tvShareTheApp, @NonNull TextView tvTermsOfUse, @NonNull AppCompatTextView tvTitle, @NonNull View viewLine1, @NonNull View viewLine2, @NonNull View viewLine3, @NonNull View viewPremium, @NonNull View viewSupport) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
    this.tvEmail = tvEmail;
    this.tvLanguage = tvLanguage;
    this.tvLanguageValue = tvLanguageValue;
    this.tvManageSubscription = tvManageSubscription;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRateApp = tvRateApp;
    this.tvReport = tvReport;
    this.tvShareTheApp = tvShareTheApp;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvTitle = tvTitle;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewPremium = viewPremium;
    this.viewSupport = viewSupport;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor; the ViewBinding contract expects this
   * to be the outermost view of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
