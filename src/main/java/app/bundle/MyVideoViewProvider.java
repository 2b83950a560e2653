/*
 * Returns one view from a MyVideoActivity, chosen by the variant given at construction: 0 yields
 * the video list RecyclerView and any other value the SmartRefreshLayout.
 */
package app.bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.MyVideoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MyVideoViewProvider extends Lambda<Object>
  implements Function0<Object>
{
  public MyVideoViewProvider(MyVideoActivity activity, int variant)
  {
    super(0);
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public Object invoke()
  {
    Object v;
    MyVideoActivity activity = this.activity;

    switch (this.variant)
    {
    case 0:
      // The cast checks the found view's type at runtime, so a view of another type under this id
      // throws ClassCastException here.
      v = (RecyclerView) activity.findViewById(R.id.video_list_view);
      break;

    default:
      v = (SmartRefreshLayout) activity.findViewById(R.id.refresh_view);
      break;
    }

    return v;
  }

  public final int variant;
  public final MyVideoActivity activity;
}
