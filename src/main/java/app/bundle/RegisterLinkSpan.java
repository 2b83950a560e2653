package app.bundle;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalmenex.virtual.ui.user.RegisterActivity;

import toast.ToastUtils;

/**
 * Drawn in the given color. Clicks hand linkText to ToastUtils.show and are ignored when linkText is null.
 */
public final class RegisterLinkSpan extends ClickableSpan
{
  public RegisterLinkSpan(RegisterActivity activity, String linkText, int color, int variant)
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
    // Runs before the overrides, so the default underline and link color are replaced.
    super.updateDrawState(ds);

    ds.setUnderlineText(false);
    ds.setColor(this.color);
    // Transparent leaves no background behind the span.
    ds.bgColor = Color.TRANSPARENT;
  }

  public final int variant;
  public final String linkText;
  public final int color;
}
