package permission;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * Checks and asks for runtime permissions of an activity; the answer comes as an Observable of
 * whether all of them were granted.
 */
public class PermissionHelper {

    private final RxPermissions permissions;

    public PermissionHelper(FragmentActivity activity) {
        permissions = new RxPermissions(activity);
    }

    public boolean isGranted(String permission) {
        return permissions.isGranted(permission);
    }

    public Observable<Boolean> request(String... permission) {
        return permissions.request(permission);
    }
}
