/*
 * Caches a row's inflated view and its looked-up child views so an adapter can skip repeat
 * inflation and searches. The holder is stored as the row view's tag, which is how get recovers it
 * when a view comes back for reuse.
 */
package com.calvalio.base.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义ListView的ViewHolder方式
 *
 */
public class ViewHolder {

    public SparseArray<View> views;

    public View convertView;
    public int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get casts this tag back to ViewHolder, so setting another tag on the row view would
        // break reuse.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {

            return new ViewHolder(context, parent, layoutId, position);
        }
        else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A recycled view may now show a different row, so position is refreshed here.
            holder.position = position;
            return holder;
        }
    }

    /**
     * The first lookup of an id searches the view tree and caches the result; later calls return
     * the cached view. The cast is unchecked, so asking for the wrong view type fails at the
     * caller's assignment.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

}
