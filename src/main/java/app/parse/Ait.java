package app.parse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * One parsed entry: a control code and the URL that MetadataParser builds by joining two
 * descriptor strings.
 */
public final class Ait implements Metadata.Entry {

    public final int controlCode;
    public final String url;

    public Ait(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        // For example, code 1 and url "x" print as Ait(controlCode=1,url=x).
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read in this same order, url first and then controlCode, or the fields come
        // back swapped.
        dest.writeString(url);
        dest.writeInt(controlCode);
    }

}
