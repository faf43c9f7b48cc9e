package com.tencent.wework.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** The callbacks of the enterprise apps component. */
public interface OpenApiEngineKey {

    /** The enterprise's apps (of the workbench groups), with the result code. */
    interface AppListCallbackKey {
        void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> list);
    }

    /** One app's detail (null when there is none), with the result code. */
    interface AppDetailCallback {
        void onResult(int errorCode, WwOpenapi.WSNewCorpAppDetail detail);
    }

    /** A list of app details, with the result code. */
    interface AppDetailListCallback {
        void onAppDetailList(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> list);
    }

    /** The enterprise's app list once it is loaded, with the result code. */
    interface CorpAppListCallback {
        void onCorpAppListLoaded(int resultCode, List<WwOpenapi.WSNewCorpAppDetail> list);
    }

    /** Who may see an app, with the result code. */
    interface AppVisibleRangeCallback {
        void onAppVisibleRange(int errorCode, WwOpenapi.AppVisibleRangeData data);
    }

    /** Who may see a circle app, with the result code. */
    interface CircleVisibleRangeCallback {
        void onCircleVisibleRange(int errorCode, List<WwOpenapi.CircleVisibleMetaData> list);
    }

    /** The users' activity log of an app, with the result code. */
    interface UserAnalysisContentCallback {
        void onUserAnalysisContent(int errorCode, List<WwOpenapi.CorpUserLog> list);
    }

    /** What a scanned address does (resp null when the lookup failed), for its type and address. */
    interface UrlActionCodeCallback {
        void onGetUrlActionCodeCallback(int errorCode, String type, String url, WwOpenapi.GetUrlActionCodeResp resp);
    }

    /** The listener form of {@link UrlActionCodeCallback} that scanners hand over. */
    interface UrlActionCodeListener extends UrlActionCodeCallback {
    }

    /** The draft message kept for an app (null when there is none), with the result code. */
    interface ApplicationMessageDraftCallback {
        void onResult(int errorCode, WwOpenapi.SendAppMsg draft);
    }

    /** Which app a visible-range page is for: its id, its flags and extra query parameters. */
    class AppQueryKey {
        public long id;
        public int appFlag;
        public String extraParams;
    }

    /**
     * Who is chosen to see something (an app, a message): the chosen users, departments and
     * tags, those of each circle, whether everyone is chosen, and the title of the choosing page.
     * It travels between pages as an intent extra.
     */
    class VisualRange implements Parcelable {

        /** One chosen entry: type "contact", "party" or "tag", its id, name and avatar, its circle. */
        public static class InternalData implements Parcelable {
            public String type;
            public long id;
            public String name;
            public String avatar;
            public long circleId;

            public InternalData() {
            }

            InternalData(Parcel in) {
                type = in.readString();
                id = in.readLong();
                name = in.readString();
                avatar = in.readString();
                circleId = in.readLong();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeLong(id);
                dest.writeString(name);
                dest.writeString(avatar);
                dest.writeLong(circleId);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<InternalData> CREATOR = new Creator<InternalData>() {
                @Override
                public InternalData createFromParcel(Parcel in) {
                    return new InternalData(in);
                }

                @Override
                public InternalData[] newArray(int size) {
                    return new InternalData[size];
                }
            };
        }

        public InternalData[] selectList;
        public InternalData[] selectCircleList;
        public boolean selectAll;
        public String title;

        public VisualRange() {
        }

        VisualRange(Parcel in) {
            selectList = in.createTypedArray(InternalData.CREATOR);
            selectCircleList = in.createTypedArray(InternalData.CREATOR);
            selectAll = in.readInt() != 0;
            title = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedArray(selectList, flags);
            dest.writeTypedArray(selectCircleList, flags);
            dest.writeInt(selectAll ? 1 : 0);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VisualRange> CREATOR = new Creator<VisualRange>() {
            @Override
            public VisualRange createFromParcel(Parcel in) {
                return new VisualRange(in);
            }

            @Override
            public VisualRange[] newArray(int size) {
                return new VisualRange[size];
            }
        };
    }
}
