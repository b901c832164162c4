package constants;

/**
 * Keys of the extras that screens hand to each other.
 */
public final class ParamKeys {

    /** The media account whose pai-pai posts the pai-pai search looks in. */
    public static final String MEDIA_ID = "DoctorSearchSearchActivity_mediaId";

    private ParamKeys() {
    }
}
