/*
 * Binds the fragment_live layout, whose FrameLayout root holds a single required GridView, so a
 * screen can reach the grid directly. The inflate methods inflate the layout and hand its root to
 * bind, which looks up the grid and throws a NullPointerException naming the id if it is absent.
 */
package com.renmerex.tvdefrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmerex.tvdefrance.R;

public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gridChannel;

  private FragmentLiveBinding(@NonNull FrameLayout rootView, @NonNull GridView gridChannel) {
    this.rootView = rootView;
    this.gridChannel = gridChannel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout params. Attaching happens
    // through the addView call below.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gridChannel;
      GridView gridChannel = ViewBindings.findChildViewById(rootView, id);
      if (gridChannel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentLiveBinding((FrameLayout) rootView, gridChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
