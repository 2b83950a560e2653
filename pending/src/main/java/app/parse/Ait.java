package app.parse;

import android.os.Parcel;
import android.os.Parcelable;

import app.artwork.ArtworkEntry;
import app.text.ErrorMessages;

/**
 * One parsed entry: a control code and the URL that SubtitleParser builds by joining two
 * descriptor strings.
 */
public final class Ait implements ArtworkEntry {

    public static final Parcelable.Creator<Ait> CREATOR = new android.support.v4.media.a_2(21);

    public final int controlCode;
    public final String url;

    public Ait(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        // For example, code 1 and url "x" print as Ait(controlCode=1,url=x).
        return ErrorMessages.concat(new StringBuilder("Ait(controlCode=").append(controlCode).append(",url="), url, ")");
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
