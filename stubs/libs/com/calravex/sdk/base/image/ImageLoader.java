/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk.base.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an ad's picture into an image view (through Glide); an empty address loads nothing. */
public final class ImageLoader {
  private final String url;

  private ImageLoader(String url) {
    this.url = url;
  }

  public static ImageLoader load(String url) {
    return new ImageLoader(url);
  }

  public void into(ImageView imageView) {
    if (imageView == null || TextUtils.isEmpty(url)) {
      return;
    }
    Glide.with(imageView).load(url).into(imageView);
  }
}
