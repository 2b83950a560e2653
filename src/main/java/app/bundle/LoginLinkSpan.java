package app.bundle;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalmenex.virtual.ui.user.LoginActivity;

import toast.ToastUtils;

/**
 * Drawn in the given color. A click passes linkText to ToastUtils.show, and does nothing when linkText is null.
 */
public final class LoginLinkSpan extends ClickableSpan
{
  public LoginLinkSpan(LoginActivity activity, String linkText, int color, int variant)
  {
    this.variant = variant;

    this.linkText = linkText;
    this.color = color;
  }

  @Override
  public void onClick(View widget)
  {
    String message = this.linkText;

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
    // Transparent leaves no highlight behind the link.
    ds.bgColor = Color.TRANSPARENT;
  }

  public final int variant;
  public final String linkText;
  public final int color;
}
