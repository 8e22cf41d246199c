/*
 * Generic list adapter whose subclasses fill each row of one layout from one list item.
 */
package com.calvalio.base.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 自定义基本Adapter
 *
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    /**
     * Held by reference, so changes to the caller's list show up in getCount and getItem; a null
     * list makes getCount throw.
     */
    public List<T> data;
    public int layoutRes;// 布局id

    public BaseListAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        LayoutInflater.from(context);
        this.data = data;
        this.layoutRes = layoutRes;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutRes, position);
        bindView(holder, getItem(position), position);
        return holder.getConvertView();

    }

    /**
     * Runs on every getView call, for new and recycled rows alike, so it must set every view it
     * touches or values from an earlier row stay visible.
     */
    public abstract void bindView(ViewHolder holder, T item, int position);

}
