package app.holder;

/**
 * Marks an object that only holds another (VideoPreviewHolder holds its activity); it declares no
 * member, as no caller asks one of it.
 */
public interface Holder {
}
