package app.bundle;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalmenex.virtual.ui.user.LoginActivity;

import toast.ToastUtils;

/**
 * Drawn in the given color. A click passes url to ToastUtils.show, and does nothing when url is null.
 */
public final class LoginLinkSpan extends ClickableSpan
{
  public LoginLinkSpan(LoginActivity activity, String url, int color, int value)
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
    // Runs first so the settings below replace the default link look.
    super.updateDrawState(ds);

    ds.setUnderlineText(false);
    ds.setColor(this.color);
    // 0 leaves no highlight behind the link.
    ds.bgColor = 0;
  }

  public final int variant;
  public final String url;
  public final int color;
}
