/*
 * Holds a ContentStore, a ContentConfig, a ContentResolver and an item list, all set once by the
 * constructor and exposed as final fields.
 */
package app.content;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.List;

import config.ContentConfig;
import core.ContinuationKey;

public final class ContentSource {
    public final ContentStore store;
    public final ContentConfig config;
    public final ContentResolver contentResolver;
    public final List items;

    static {
        new ContinuationKey(23, null);
    }

    public ContentSource(ArrayList arrayList, ContentStore contentStore, ContentConfig contentConfig, ContentResolver contentResolver) {
        store = contentStore;
        config = contentConfig;
        this.contentResolver = contentResolver;
        // items keeps the caller's ArrayList itself, so later changes to that list show through
        // here.
        items = arrayList;
    }
}
