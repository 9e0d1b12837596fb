package com.telvirio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirio.baseui.utils.ImageUtil;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.protocol.bean.GetPayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay options (layout bk_item_pay_list). One row at most is selected; a selected row's root is
 * enabled, the others disabled (bk_bg_pay_item_selector draws enabled as the selected look).
 */
public class BKMultiPayAdapter extends BaseAdapter {

    /**
     * true: row 0 is selected until a row is clicked. The pay dialog clears it when the recent
     * pay method row is preselected instead.
     */
    public boolean first = true;
    private int selected = -1;
    private final Activity activity;
    private final List<GetPayBean.PayList> list;
    private ItemClick itemListener;

    public BKMultiPayAdapter(Activity activity, List<GetPayBean.PayList> list) {
        this.activity = activity;
        this.list = list == null ? new ArrayList<GetPayBean.PayList>() : list;
    }

    public void setItemListener(ItemClick listener) {
        this.itemListener = listener;
    }

    /**
     * Clears the selection (the recent pay method row was chosen).
     */
    public void reset() {
        first = false;
        selected = -1;
        notifyDataSetChanged();
    }

    private int selectedPosition() {
        return selected < 0 && first ? 0 : selected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetPayBean.PayList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(ResUtil.getLayoutId(activity, "bk_item_pay_list"), parent, false);
        }
        final GetPayBean.PayList item = getItem(position);
        View root = convertView.findViewById(ResUtil.getId(activity, "listv_pay_root"));
        ImageView icon = convertView.findViewById(ResUtil.getId(activity, "listv_pay_icon"));
        TextView amount = convertView.findViewById(ResUtil.getId(activity, "listv_pay_amount"));
        ImageUtil.loadImage(icon, item.getIcon());
        amount.setText(String.format("%s %s", item.getCurrency(), item.getMoney()));
        root.setEnabled(position == selectedPosition());
        // The click sits on the row's outer view: a disabled (unselected) root takes no touches.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                if (itemListener != null) {
                    itemListener.onItemClick(v, position, item);
                }
            }
        });
        return convertView;
    }

    public interface ItemClick {
        void onItemClick(View view, int position, GetPayBean.PayList data);
    }
}
