/*
 * Dialog that sets the given layout as its content when first created and passes clicks on chosen
 * views to one listener, along with the clicked view's id. The static show builds it with a style
 * looked up by name and displays it at once.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * desc 基础弹框 
 */

public class CommonDialog extends Dialog implements View.OnClickListener{

    public boolean cancelable = false;

    public OnDialogClickListener listener;

    public int layoutId;

    public CommonDialog(Context context, int style, int layoutId) {
        super(context, style);
        this.layoutId = layoutId;
    }

    public static CommonDialog show(Context context, int layoutId){
        CommonDialog dialog = new CommonDialog(context, ResourceUtils.getStyle(context, "gsc_dialog_common"), layoutId);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener!=null) listener.onDialogClick(this, v.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
    }

    /**
     * 设置点击事件
     * @param viewIds viewIds
     * @return this
     */
    public CommonDialog setOnDialogClickListener(OnDialogClickListener listener, int... viewIds){
        this.listener = listener;
        for (int id : viewIds) {
            // findViewById finds these views only after onCreate has set the content view, so call
            // this after show, and every id must exist in the layout. A later call replaces the
            // listener for all registered views.
            findViewById(id).setOnClickListener(this);
        }
        return this;
    }

    /**
     * 设置点击遮罩是否关闭Dialog
     * @param close true/false
     * @return this
     */
    public CommonDialog setCloseOnOutside(boolean close){
        this.cancelable = close;
        // Called before show, the value also reaches setCancelable in onCreate. Called after show,
        // only outside-touch cancelling changes, and the back key keeps its earlier behaviour.
        setCanceledOnTouchOutside(close);
        return this;
    }

    /**
     * 点击回调
     */
    public interface OnDialogClickListener{
        /**
         * @param dialog this
         * @param viewId 按钮ID
         */
        void onDialogClick(Dialog dialog, int viewId);
    }


}
