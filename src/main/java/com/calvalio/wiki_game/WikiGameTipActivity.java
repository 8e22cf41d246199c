/*
 * Shows an agree or disagree prompt whose result is delivered through the "cb_web" CallbackCenter
 * dispatcher. Either button finishes the activity, clears the TipStatusUtils status and dispatches
 * a Bundle with "bundle_value" set to "1" for agree or "0" for disagree. The back key is ignored,
 * and if the activity is destroyed without finish() having been called, onDestroy saves status "1"
 * instead. The content layout is resized to fixed dp sizes for the current orientation on start
 * and on each configuration change.
 */
package com.calvalio.wiki_game;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.CallbackCenter;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.base.utils.TipStatusUtils;

/**
 * WIKI 进入游戏隐私协议弹窗管理
 */
public class WikiGameTipActivity extends BaseActivity {
  /**
   * Starts true and is cleared by finish, so onDestroy saves the status only when the activity is
   * destroyed by some path other than finish.
   */
  public boolean notifyOnDestroy;
  public TextView agreeView;
  public LinearLayout wikiGameLayout;
  public TextView disagreeView;

  public WikiGameTipActivity() {
    notifyOnDestroy = true;
  }

  @Override
  public void finish() {
    super.finish();
    this.notifyOnDestroy = false;
  }

  @Override
  public void initData() {
    this.agreeView.setOnClickListener(this.clickListener);
    this.disagreeView.setOnClickListener(this.clickListener);
    this.refreshLayout();
  }

  @Override
  public int getLayoutResId() {
    return ResourceUtils.getLayoutId(context, "gsc_activity_wiki_game_tip");
  }

  @Override
  public void initEvent() {
  }

  @Override
  public void initView() {
    this.wikiGameLayout = this.findViewById(ResourceUtils.getViewId(context, "ll_gsc_wiki_game"));
    TextView tips = this.findViewById(ResourceUtils.getViewId(context, "tv_gsc_wiki_game"));
    this.agreeView = this.findViewById(ResourceUtils.getViewId(context, "tv_gsc_agreement"));
    this.disagreeView = this.findViewById(ResourceUtils.getViewId(context, "tv_gsc_no_agreement"));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateLayoutSize();
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public void onDestroy() {
    if (this.notifyOnDestroy) {
      TipStatusUtils.saveStatus("1", this.context);
    }
    super.onDestroy();
  }

  /**
   * 刷新布局大小
   */
  private void refreshLayout() {
    updateLayoutSize();
  }

  /**
   * 更新布局大小：根据不同的横竖屏自适应
   */
  private void updateLayoutSize() {
    // Landscape uses 480 x 320 dp and portrait 320 x 480 dp; other orientations keep the current
    // params, and exceptions such as non-FrameLayout params are ignored.
    try {
      int orientation = this.getResources().getConfiguration().orientation;
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.wikiGameLayout.getLayoutParams();
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // 横向屏
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, this.getResources().getDisplayMetrics());
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, this.getResources().getDisplayMetrics());
        this.wikiGameLayout.setLayoutParams(layoutParams);
      } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        // 竖向屏
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, this.getResources().getDisplayMetrics());
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, this.getResources().getDisplayMetrics());
        this.wikiGameLayout.setLayoutParams(layoutParams);
      }
    } catch (Throwable ignored) {
    }
  }

  @Override
  public void onViewClick(View v) {
    // Calling finish first clears notifyOnDestroy, so the later onDestroy does not save a status
    // after the clearStatus below.
    finish();
    if (v.getId() == ResourceUtils.getViewId(context, "tv_gsc_agreement")) {
      // 同意
      TipStatusUtils.clearStatus(context);
      Bundle bundle = new Bundle();
      bundle.putString("bundle_value", "1");
      CallbackCenter.getInstance().getDispatcher().dispatch("cb_web", bundle);
    } else if (v.getId() == ResourceUtils.getViewId(context, "tv_gsc_no_agreement")) {
      // 不同意
      TipStatusUtils.clearStatus(context);
      Bundle bundle = new Bundle();
      bundle.putString("bundle_value", "0");
      CallbackCenter.getInstance().getDispatcher().dispatch("cb_web", bundle);
    }
  }

}
