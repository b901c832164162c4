package helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows a picture that ships with the app, by its file name in the assets folder. */
public final class AdData {

    private AdData() {
    }

    public static void loadImage(ImageView imageView, String fileName) {
        Glide.with(imageView).load("file:///android_asset/" + fileName).into(imageView);
    }
}
