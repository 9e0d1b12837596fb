/*
 * Popup that lists the saved login history in a ListView and reports a tapped account, its
 * position and the popup itself to an AccountSelectListener.
 */
package com.telvirio.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.telvirio.adapter.BKMultiAccountAdapter;
import com.telvirio.baseui.ui.base.BasePopupWindow;
import com.telvirio.plugin.manager.HistoryManager;
import com.telvirio.protocol.bean.LoginHistoryBean;

public class BKMultiAccountPopWin extends BasePopupWindow {

    private ListView accountList;

    /**
     * Safe to call after initView, because the adapter callback reads this field at click time.
     */
    public void setItemListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    private AccountSelectListener listener;

    public BKMultiAccountPopWin(Context context, int widthType, int heightType) {
        super(context, widthType, heightType);
    }
    public BKMultiAccountPopWin(Context context) {
        super(context);
    }

    @Override
    protected String layoutName() {
        return "bk_popwin_multi_account";
    }

    @Override
    protected void initView() {
        accountList = findViewById("popwin_account_list");
        // Rows hold HistoryManager's full history as read when the view is built.
        BKMultiAccountAdapter adapter = new BKMultiAccountAdapter(mContext, HistoryManager.getInstance().getAll());
        adapter.setItemListener(new BKMultiAccountAdapter.ItemClick() {
            @Override
            public void onItemClick(View view, int position, LoginHistoryBean item) {
                // Taps made while no listener is set are ignored.
                if (listener != null) {
                    listener.onAccountSelected(BKMultiAccountPopWin.this, position, item);
                }
            }
        });
        accountList.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    public interface AccountSelectListener {
        void onAccountSelected(BKMultiAccountPopWin pop,int position, LoginHistoryBean item);
    }
}
