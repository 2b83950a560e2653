package app.base;

/**
 * A screen that pages an adapter's list; the adapter holds it in BaseAdapter.pagingListener while
 * the screen lives (MyVideoActivity sets and clears it).
 */
public interface PagingListener {
}
