/*
 * Binds the ligne_datereplay layout, a LinearLayout root with a required ImageView and TextView,
 * and exposes them as imDate and txDate. The single-argument inflate passes no parent, while the
 * three-argument one may attach the root to a parent. Both end in bind, which checks the two views
 * in order.
 */
package com.renmerex.tvdefrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmerex.tvdefrance.R;

public final class LigneDatereplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imDate;

  @NonNull
  public final TextView txDate;

  private LigneDatereplayBinding(@NonNull LinearLayout rootView, @NonNull ImageView imDate,
      @NonNull TextView txDate) {
    this.rootView = rootView;
    this.imDate = imDate;
    this.txDate = txDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LigneDatereplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LigneDatereplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params for the root. Attaching is done by addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ligne_datereplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LigneDatereplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imDate;
      ImageView imDate = ViewBindings.findChildViewById(rootView, id);
      if (imDate == null) {
        break missingId;
      }

      id = R.id.txDate;
      TextView txDate = ViewBindings.findChildViewById(rootView, id);
      if (txDate == null) {
        break missingId;
      }

      return new LigneDatereplayBinding((LinearLayout) rootView, imDate, txDate);
    }
    // If imDate is absent, id still holds R.id.imDate, so its resource name is reported and txDate
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
