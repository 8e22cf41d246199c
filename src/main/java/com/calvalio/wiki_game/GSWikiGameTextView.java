/*
 * Renders a fixed notice paragraph in which four bracketed titles are tappable and open a URL from
 * CdnSwitchConfig in the browser. Every constructor chains to the three-argument one, which calls
 * initView to clear the highlight colour and then setupText to build the spans and install the
 * movement method. Each title carries a ClickableSpan that only disables underlining plus an
 * UnderlineSpan subclass that only sets a colour, so the links appear coloured but not underlined.
 * EdgeLinkMovementMethod keeps taps beside a line's text from triggering a link.
 */
package com.calvalio.wiki_game;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtils;

public class GSWikiGameTextView extends TextView {
  public GSWikiGameTextView(Context context) {
    this(context, null);
  }

  public GSWikiGameTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GSWikiGameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initView(context, attrs);
  }

  private void setupText(final Context context) {
    // Each click span overrides updateDrawState without calling super, so ClickableSpan's default
    // link colour and underline are not applied; the colour comes from the matching underline
    // span.
    class MClickSpan extends ClickableSpan {
      @Override
      public void onClick(View widget) {
        CommonTools.openBrowser(context, CdnSwitchConfig.getInstance().getPrivacyUrl());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }
    }

    final MClickSpan clickSpan1 = new MClickSpan();
    class MClickSpan2 extends ClickableSpan {
      @Override
      public void onClick(View widget) {
        CommonTools.openBrowser(context, CdnSwitchConfig.getInstance().getLicenceUrl());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }
    }
    final MClickSpan2 clickSpan2 = new MClickSpan2();
    class MClickSpan3 extends ClickableSpan {
      @Override
      public void onClick(View widget) {
        CommonTools.openBrowser(context, CdnSwitchConfig.getInstance().getPrivacyUrl());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }
    }
    final MClickSpan3 clickSpan3 = new MClickSpan3();
    class MClickSpan4 extends ClickableSpan {
      @Override
      public void onClick(View widget) {
        CommonTools.openBrowser(context, CdnSwitchConfig.getInstance().getServiceUrl());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }
    }
    final MClickSpan4 clickSpan4 = new MClickSpan4();
    // Overrides updateDrawState without calling super, so despite extending UnderlineSpan it draws
    // no underline and only sets the text colour, looked up from resources on every draw.
    class MUnderlineSpan extends UnderlineSpan {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(ResourceUtils.getColorId(context, "gsc_color_FF20AAE2")));
      }
    }
    final UnderlineSpan  colorSpan1 = new MUnderlineSpan();
    class MUnderlineSpan2 extends UnderlineSpan {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(ResourceUtils.getColorId(context, "gsc_color_FF20AAE2")));
      }
    }
    final UnderlineSpan  colorSpan2 = new MUnderlineSpan2();
    class MUnderlineSpan3 extends UnderlineSpan {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(ResourceUtils.getColorId(context, "gsc_color_FF20AAE2")));
      }
    }
    final UnderlineSpan  colorSpan3 = new MUnderlineSpan3();
    class MUnderlineSpan4 extends UnderlineSpan {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(ResourceUtils.getColorId(context, "gsc_color_FF20AAE2")));
      }
    }
    final UnderlineSpan  colorSpan4 = new MUnderlineSpan4();
    String text = "我们将依据《星河互娱隐私政策》来帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的相关权利。在您使用本游戏时，我们将收集您的设备信息等信息。您可以通过阅读完整的《星河互娱弹幕网用户使用协议》、《星河互娱隐私政策》和《星河互娱游戏中心用户协议》来了解详细信息。";
    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
    // Offsets are char indices into text with an exclusive end, and they must move with any
    // change to the text. 5..15 spans the first 《…》 including its brackets, and 88..103, 104..114
    // and 115..129 span the last three. The first and third open the privacy URL, the second the
    // licence URL and the fourth the service URL.
    ssb.setSpan(clickSpan1, 5, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//点击事件
    ssb.setSpan(clickSpan2, 88, 103, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//点击事件
    ssb.setSpan(clickSpan3, 104, 114, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//点击事件
    ssb.setSpan(clickSpan4, 115, 129, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//点击事件
    ssb.setSpan(colorSpan1, 5, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//下划线
    ssb.setSpan(colorSpan2, 88, 103, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//下划线
    ssb.setSpan(colorSpan3, 104, 114, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//下划线
    ssb.setSpan(colorSpan4, 115, 129, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//下划线
    // A LinkMovementMethod is needed for a ClickableSpan's onClick to fire on taps; this subclass
    // filters out edge taps first.
    setMovementMethod(new EdgeLinkMovementMethod());
    setText(ssb);
  }

  public final void initView(Context context, AttributeSet attrs) {
    // LinkMovementMethod selects the tapped span's range, and a transparent highlight keeps that
    // selection invisible.
    int color = getResources().getColor(android.R.color.transparent);
    setHighlightColor(color);
    setupText(context);
  }

  /**
   * Only ACTION_UP is filtered, so a press can begin anywhere, but a release in the blank area
   * beside a line's text is consumed without clicking any link.
   */
  public class EdgeLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts x and y to layout coordinates by adding scroll and removing padding.
        x += widget.getScrollX() - widget.getTotalPaddingLeft();
        y += widget.getScrollY() - widget.getTotalPaddingTop();

        Layout layout = widget.getLayout();
        // The line is chosen by vertical position only; left and right bound the text on that
        // line, not the blank area around it.
        int line = layout.getLineForVertical(y);
        float left = layout.getLineLeft(line);
        float right = layout.getLineRight(line);
        // Example: on a line whose text runs from x 0 to 300, a release at x 350 is consumed and
        // returns true; a negative x, inside the left padding, fails x >= 0 and falls through to
        // the default handling.
        if (x > right || (x >= 0 && x < left)) {
          // 左右空白间隔处触摸不做响应
          return true;
        }
      }
      // Every other action, and any release over the text, goes to LinkMovementMethod, which fires
      // the ClickableSpan under the touch.
      return super.onTouchEvent(widget, buffer, event);
    }
  }

}
