package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the survey detail request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class SurveyDetailParams extends BaseParam {

    private String surveyId;

    public SurveyDetailParams() {
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (surveyId != null) {
            map.put("surveyId", surveyId);
        }
        return map;
    }

    protected SurveyDetailParams(Parcel in) {
        super(in);
        surveyId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(surveyId);
    }

    public static final Creator<SurveyDetailParams> CREATOR = new Creator<SurveyDetailParams>() {
        @Override
        public SurveyDetailParams createFromParcel(Parcel source) {
            return new SurveyDetailParams(source);
        }

        @Override
        public SurveyDetailParams[] newArray(int size) {
            return new SurveyDetailParams[size];
        }
    };
}
