package callback;

/** Told when the crop image view's target aspect ratio (width / height) changes. */
public interface CropBoundsChangeListener {
    void onCropAspectRatioChanged(float cropRatio);
}
