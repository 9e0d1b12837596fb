/*
 * Backs a list view of saved logins from a list of LoginHistoryBean. Each bind looks up the row
 * layout and its views by name through ResUtil, fills in the account label and a relative
 * last-login time, and attaches a fresh click handler for that row. A null list becomes an empty
 * one, so getCount returns 0 and no rows are drawn.
 */
package com.telvirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.protocol.bean.LoginHistoryBean;

import java.util.ArrayList;
import java.util.List;

import app.util.TimeFormatter;

/**
 * Rows of the saved login history (layout bk_item_account_list). The first entry is the newest,
 * so it carries the "usually" tag. A row click goes to the ItemClick listener.
 */
public class BKMultiAccountAdapter extends BaseAdapter {

    private final Context context;
    private final List<LoginHistoryBean> list;
    /**
     * Read at click time, so it can be set after rows are shown; clicks do nothing while it is
     * null.
     */
    private ItemClick itemListener;

    public BKMultiAccountAdapter(Context context, List<LoginHistoryBean> list) {
        this.context = context;
        // Keeps the caller's list rather than a copy, so edits made there appear after
        // notifyDataSetChanged.
        this.list = list == null ? new ArrayList<LoginHistoryBean>() : list;
    }

    public void setItemListener(ItemClick listener) {
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LoginHistoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, but their child views are still looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(ResUtil.getLayoutId(context, "bk_item_account_list"), parent, false);
        }
        final LoginHistoryBean item = getItem(position);
        TextView account = convertView.findViewById(ResUtil.getId(context, "listv_multi_account"));
        TextView time = convertView.findViewById(ResUtil.getId(context, "listv_multi_time"));
        TextView usually = convertView.findViewById(ResUtil.getId(context, "listv_multi_usually"));
        View root = convertView.findViewById(ResUtil.getId(context, "listv_multi_root"));
        // The bk_visitor_account text is joined directly to the user name with no separator.
        account.setText(String.format("%s%s", ResUtil.getString(context, "bk_visitor_account"), item.getUserName()));
        time.setText(ResUtil.getString(context, "bk_lastest_login") + TimeFormatter.formatTimeAgo(context, item.getLoginTime()));
        // Set in both branches because a recycled row may still show the tag from position 0.
        usually.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Each bind replaces the listener, so a recycled row reports its current position and
        // item.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, position, item);
                }
            }
        });
        return convertView;
    }

    public interface ItemClick {
        void onItemClick(View view, int position, LoginHistoryBean item);
    }
}
