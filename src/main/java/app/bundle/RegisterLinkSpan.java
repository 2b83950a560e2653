package app.bundle;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalmenex.virtual.ui.user.RegisterActivity;

import toast.ToastUtils;

/**
 * Drawn in the given color. Clicks hand url to ToastUtils.show and are ignored when url is null.
 */
public final class RegisterLinkSpan extends ClickableSpan
{
  public RegisterLinkSpan(RegisterActivity activity, String url, int color, int value)
  {
    this.variant = value;

    this.url = url;
    this.color = color;
  }

  @Override
  public void onClick(View widget)
  {
    String message = this.url;

    if (message != null)
    {
      ToastUtils.show(message);
    }
  }

  @Override
  public void updateDrawState(TextPaint ds)
  {
    // Runs before the overrides, so the default underline and link color are replaced.
    super.updateDrawState(ds);

    ds.setUnderlineText(false);
    ds.setColor(this.color);
    // 0 leaves no background behind the span.
    ds.bgColor = 0;
  }

  public final int variant;
  public final String url;
  public final int color;
}
