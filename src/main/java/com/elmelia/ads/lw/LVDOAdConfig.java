/*
 * Carries an enabled flag and a URL through a Parcel. writeToParcel and the Parcel constructor
 * must write and read the fields in the same order: url, then enabled.
 */
package com.elmelia.ads.lw;

import android.os.Parcel;
import android.os.Parcelable;

class LVDOAdConfig implements Parcelable {
    public static Parcelable.Creator<LVDOAdConfig> CREATOR = new Parcelable.Creator<LVDOAdConfig>() {
        public final LVDOAdConfig createFromParcel(Parcel parcel) {
            return new LVDOAdConfig(parcel);
        }

        public final LVDOAdConfig[] newArray(int size) {
            return new LVDOAdConfig[size];
        }
    };
    boolean enabled = false;
    String url;

    public LVDOAdConfig() {
    }

    public LVDOAdConfig(Parcel parcel) {
        this.url = parcel.readString();
        // The flag travels as one byte, and any non-zero byte reads back as true.
        this.enabled = parcel.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
