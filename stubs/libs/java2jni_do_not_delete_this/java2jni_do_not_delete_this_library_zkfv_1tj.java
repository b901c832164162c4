// Stand-in for the vendor face SDK's native-library loader (java2jni_do_not_delete_this, not served
// here). The vendor's native library is not shipped, so there is nothing to load: the native methods
// that depend on it are not available (a call fails with UnsatisfiedLinkError).
package java2jni_do_not_delete_this;

public final class java2jni_do_not_delete_this_library_zkfv_1tj {

    private java2jni_do_not_delete_this_library_zkfv_1tj() {
    }

    public static void loadLibrary() {
    }
}
