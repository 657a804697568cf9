/*
 * Wraps the activity_main layout, whose root RelativeLayout holds a player view, a banner
 * container, a progress button, a delete button, two inner layouts, an audio switch and a message
 * text. inflate turns the layout into views and passes the root to bind. bind looks up each child
 * by id in a fixed order and either returns a holder with all eight references or throws an
 * exception naming the first one that is absent. The holder keeps no other state, and getRoot
 * returns the same view that was given to bind.
 */
package com.obravik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.potyvideo.library.AndExoPlayerView;
import com.obravik.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AndExoPlayerView andExoPlayerView;

  @NonNull
  public final RelativeLayout bannerAdViewContainer;

  @NonNull
  public final CircularProgressButton button;

  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final Switch swAudio;

  @NonNull
  public final TextView tvMessage;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AndExoPlayerView andExoPlayerView,
      @NonNull RelativeLayout bannerAdViewContainer, @NonNull CircularProgressButton button,
      @NonNull FloatingActionButton fabDelete, @NonNull RelativeLayout rlCover,
      @NonNull RelativeLayout rlVideo, @NonNull Switch swAudio, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.andExoPlayerView = andExoPlayerView;
    this.bannerAdViewContainer = bannerAdViewContainer;
    this.button = button;
    this.fabDelete = fabDelete;
    this.rlCover = rlCover;
    this.rlVideo = rlVideo;
    this.swAudio = swAudio;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, so the inflated tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, so inflate returns the layout
    // root rather than the parent. The addView below does the attaching, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id of the first
    // missing view, and later views are not searched. For example, if rlCover is absent, the four
    // views before it were found and rlVideo, swAudio and tvMessage are never looked up.
    missingId: {
      id = R.id.andExoPlayerView;
      AndExoPlayerView andExoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (andExoPlayerView == null) {
        break missingId;
      }

      id = R.id.bannerAdViewContainer;
      RelativeLayout bannerAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewContainer == null) {
        break missingId;
      }

      id = R.id.button;
      CircularProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fabDelete;
      FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabDelete == null) {
        break missingId;
      }

      id = R.id.rlCover;
      RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.rlVideo;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.swAudio;
      // The generic lookup casts to Switch at this assignment, so a view of another type under
      // this id throws ClassCastException.
      Switch swAudio = ViewBindings.findChildViewById(rootView, id);
      if (swAudio == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException before
      // the holder is built.
      return new ActivityMainBinding((RelativeLayout) rootView, andExoPlayerView,
          bannerAdViewContainer, button, fabDelete, rlCover, rlVideo, swAudio, tvMessage);
    }
    // Converts the int id into its package-qualified resource name, so the message names the
    // missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
