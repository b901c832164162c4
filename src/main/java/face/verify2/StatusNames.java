/*
 * Maps an integer state code to its name.
 */
package face.verify2;

public final class StatusNames {
  public static String stateName(int status) {
    // Codes 1 to 14 each give one name, so 7 yields UPLOADING. Any other value, including 0 and
    // negatives, yields the text null rather than a null reference.
    return (status == 1 ? "INIT" :
        status == 2 ? "FACE_CAPTURING" :
            status == 3 ? "PAUSE" :
                status == 4 ? "FACE_CAPTURING_DARK" :
                    status == 5 ? "FACE_CAPTURED" :
                        status == 6 ? "FACE_COMPLETED" :
                            status == 7 ? "UPLOADING" :
                                status == 8 ? "UPLOADED" :
                                    status == 9 ? "FAILED" :
                                        status == 10 ? "PHOTINUS" :
                                            status == 11 ? "NEW_PHOTINUS" :
                                                status == 12 ? "RET" :
                                                    status == 13 ? "FACE_SIDE_CHANNEL" :
                                                        status == 14 ? "FACE_SIDE_CHANNEL_FAILE" : "null");
  }
}
