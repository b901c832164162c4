package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A change of the signed-in user's password: the old one (in both of its sent forms) and the new one.
 */
public class ModifyPwdParams extends BaseParam {

    private String oldPass;
    private String oldAppPass;
    private String newPass;

    public ModifyPwdParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (oldPass != null) {
            map.put("oldPass", oldPass);
        }
        if (oldAppPass != null) {
            map.put("oldAppPass", oldAppPass);
        }
        if (newPass != null) {
            map.put("newPass", newPass);
        }
        return map;
    }

    public String getOldPass() {
        return oldPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public String getOldAppPass() {
        return oldAppPass;
    }

    public void setOldAppPass(String oldAppPass) {
        this.oldAppPass = oldAppPass;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.oldPass);
        dest.writeString(this.oldAppPass);
        dest.writeString(this.newPass);
    }

    protected ModifyPwdParams(Parcel in) {
        super(in);
        this.oldPass = in.readString();
        this.oldAppPass = in.readString();
        this.newPass = in.readString();
    }

    public static final Parcelable.Creator<ModifyPwdParams> CREATOR = new Parcelable.Creator<ModifyPwdParams>() {
        @Override
        public ModifyPwdParams createFromParcel(Parcel source) {
            return new ModifyPwdParams(source);
        }

        @Override
        public ModifyPwdParams[] newArray(int size) {
            return new ModifyPwdParams[size];
        }
    };
}
