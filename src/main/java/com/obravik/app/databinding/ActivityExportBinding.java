/*
 * Wraps the activity_export layout: inflate builds its view tree and passes the root to bind,
 * which finds the banner container, save button, player view and top layout by id. A holder is
 * returned only when all four are found, and getRoot returns the same RelativeLayout that was
 * given to bind.
 */
package com.obravik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.potyvideo.library.AndExoPlayerView;
import com.obravik.app.R;

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerAdViewContainer;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AndExoPlayerView exoPlayerView;

  @NonNull
  public final RelativeLayout rlTop;

  private ActivityExportBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bannerAdViewContainer, @NonNull MaterialButton btnSave,
      @NonNull AndExoPlayerView exoPlayerView, @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.bannerAdViewContainer = bannerAdViewContainer;
    this.btnSave = btnSave;
    this.exoPlayerView = exoPlayerView;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the inflated tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested, so the layout root is
    // returned rather than the parent, and the addView below does the attaching; a null parent
    // with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first view not found, checked
    // in the order bannerAdViewContainer, btnSave, exoPlayerView, rlTop.
    missingId: {
      id = R.id.bannerAdViewContainer;
      RelativeLayout bannerAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewContainer == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      AndExoPlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The layout root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityExportBinding((RelativeLayout) rootView, bannerAdViewContainer, btnSave,
          exoPlayerView, rlTop);
    }
    // Converts the int id into its package-qualified resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
