/*
 * Holds direct references to the views of the fragment_compte layout: a logout button, a
 * time-shift checkbox, a phone row and several text fields. Callers get an instance from an
 * inflate method, which inflates the layout and passes its root to bind, or they call bind on a
 * root that is already inflated. bind looks up every required view and builds the object only when
 * all of them are found.
 */
package com.renmerex.tvdefrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmerex.tvdefrance.R;

public final class FragmentCompteBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout, so a layout whose root is another
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLogout;

  @NonNull
  public final CheckBox ckTimeShift;

  @NonNull
  public final LinearLayout lnPhone;

  @NonNull
  public final TextView txAbonnement;

  @NonNull
  public final TextView txEmail;

  @NonNull
  public final TextView txInfo;

  @NonNull
  public final TextView txInfoCompte;

  @NonNull
  public final TextView txLiveDiffere;

  @NonNull
  public final TextView txPhone;

  @NonNull
  public final TextView txResiliation;

  @NonNull
  public final TextView txVersion;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentCompteBinding(@NonNull LinearLayout rootView, @NonNull Button btLogout,
      @NonNull CheckBox ckTimeShift, @NonNull LinearLayout lnPhone, @NonNull TextView txAbonnement,
      @NonNull TextView txEmail, @NonNull TextView txInfo, @NonNull TextView txInfoCompte,
      @NonNull TextView txLiveDiffere, @NonNull TextView txPhone, @NonNull TextView txResiliation,
      @NonNull TextView txVersion) {
    this.rootView = rootView;
    this.btLogout = btLogout;
    this.ckTimeShift = ckTimeShift;
    this.lnPhone = lnPhone;
    this.txAbonnement = txAbonnement;
    this.txEmail = txEmail;
    this.txInfo = txInfo;
    this.txInfoCompte = txInfoCompte;
    this.txLiveDiffere = txLiveDiffere;
    this.txPhone = txPhone;
    this.txResiliation = txResiliation;
    this.txVersion = txVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static FragmentCompteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so a given parent only supplies layout params for the
    // root. Attaching happens only through the addView call below.
    View root = inflater.inflate(R.layout.fragment_compte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and the first null result breaks out of this
    // labelled block with id still pointing at that view. Lookups run in field order, so when
    // several views are absent only the first one is reported; for example, btLogout is reported
    // even if txVersion is also absent.
    missingId: {
      id = R.id.btLogout;
      Button btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.ckTimeShift;
      CheckBox ckTimeShift = ViewBindings.findChildViewById(rootView, id);
      if (ckTimeShift == null) {
        break missingId;
      }

      id = R.id.lnPhone;
      LinearLayout lnPhone = ViewBindings.findChildViewById(rootView, id);
      if (lnPhone == null) {
        break missingId;
      }

      id = R.id.txAbonnement;
      TextView txAbonnement = ViewBindings.findChildViewById(rootView, id);
      if (txAbonnement == null) {
        break missingId;
      }

      id = R.id.txEmail;
      TextView txEmail = ViewBindings.findChildViewById(rootView, id);
      if (txEmail == null) {
        break missingId;
      }

      id = R.id.txInfo;
      TextView txInfo = ViewBindings.findChildViewById(rootView, id);
      if (txInfo == null) {
        break missingId;
      }

      id = R.id.txInfoCompte;
      TextView txInfoCompte = ViewBindings.findChildViewById(rootView, id);
      if (txInfoCompte == null) {
        break missingId;
      }

      id = R.id.txLiveDiffere;
      TextView txLiveDiffere = ViewBindings.findChildViewById(rootView, id);
      if (txLiveDiffere == null) {
        break missingId;
      }

      id = R.id.txPhone;
      TextView txPhone = ViewBindings.findChildViewById(rootView, id);
      if (txPhone == null) {
        break missingId;
      }

      id = R.id.txResiliation;
      TextView txResiliation = ViewBindings.findChildViewById(rootView, id);
      if (txResiliation == null) {
        break missingId;
      }

      id = R.id.txVersion;
      TextView txVersion = ViewBindings.findChildViewById(rootView, id);
      if (txVersion == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new FragmentCompteBinding((LinearLayout) rootView, btLogout, ckTimeShift, lnPhone,
          txAbonnement, txEmail, txInfo, txInfoCompte, txLiveDiffere, txPhone, txResiliation,
          txVersion);
    }
    // Turns the numeric id into its resource name, so a layout lacking txEmail yields a message
    // ending in the package name followed by :id/txEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
