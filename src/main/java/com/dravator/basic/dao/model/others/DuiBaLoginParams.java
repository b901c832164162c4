/*
 * Builds login request parameters by taking the CommonParams map, adding an optional redirect
 * value, then storing an encrypted value of the whole map under "un". Parcel data carries the
 * redirect value after the parent's fields.
 */
package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.dao.model.params.subscribe.CommonParams;

import java.util.HashMap;

import app.helper.CacheCipher;

public class DuiBaLoginParams extends CommonParams {

    public static final Parcelable.Creator<DuiBaLoginParams> CREATOR = new Parcelable.Creator<DuiBaLoginParams>() {
        @Override
        public DuiBaLoginParams createFromParcel(Parcel in) {
            return new DuiBaLoginParams(in);
        }

        @Override
        public DuiBaLoginParams[] newArray(int size) {
            return new DuiBaLoginParams[size];
        }
    };
    /**
     * Redirect target, sent under the key "ryredirect" rather than under its own name.
     */
    private String dbredirect;

    public DuiBaLoginParams() {
        super();
    }

    public DuiBaLoginParams(Parcel in) {
        super(in);
        dbredirect = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDbredirect() {
        return dbredirect;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (!TextUtils.isEmpty(dbredirect)) {
            map.put("ryredirect", dbredirect);
        }
        // Computed last so the encrypted value covers every entry gathered above, including
        // "ryredirect"; encrypt is given a copy, so it sees the map as it stands at this point.
        map.put("un", CacheCipher.encrypt(new HashMap<>(map)));
        return map;
    }

    public void setDbredirect(String dbredirect) {
        this.dbredirect = dbredirect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(dbredirect);
    }
}
