/*
 * Shows a single image full screen. The URL travels in the fragment arguments from newInstance to
 * onCreate, onCreateView inflates the layout and wraps the image view in a PhotoViewAttacher, and
 * onActivityCreated starts the Glide load once the views exist. A progress bar stays visible until
 * the load succeeds or fails, and a tap on the image finishes the host activity.
 */
package cn.garteno.dylan.photoview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garteno.dylan.photoview.library.PhotoViewAttacher;
import com.dravator.basic.core.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageDetailFragment extends Fragment {
    public String url;
    public ImageView imageView;
    public PhotoViewAttacher photoViewAttacher;
    public ProgressBar progressBar;

    /**
     * Storing the URL in arguments rather than a field lets it come back when the system recreates
     * the fragment, because arguments are restored with it.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments url stays null, and Glide is then asked to load a null model.
        url = getArguments() != null ? getArguments().getString("url") : null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = v.findViewById(R.id.image);
        photoViewAttacher = new PhotoViewAttacher(imageView);

        // Taps are reported through the attacher's listener, not a click listener on the image
        // view.
        photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        progressBar = v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts here because imageView and progressBar are created in onCreateView,
        // which runs before this callback.
        Glide.with(getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still set the drawable on imageView; the
                        // listener only hides the progress bar.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
