/*
 * Shows the logged-in account's announcements in a dialog. The constructor copies the notice list
 * once; initData then builds a row of equal-width radio tabs from it and checks the first; each
 * tab change shows that notice's title, title image and page. Each tab carries its list index as a
 * tag, which links the checked view back to its notice. With no login bean or no announcements,
 * the dialog opens with no tabs and an empty page.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvirio.baseui.ui.base.BaseDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.baseui.utils.ImageUtil;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.protocol.bean.LoginBean;
import com.telvirio.ui.view.BKWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Announcements of the logged-in account (LoginBean.getAnnouncement()): one tab per notice; the
 * checked tab's title (or title image) heads the dialog and its acurl page shows below.
 */
public class BKNoticelDialog extends BaseDialog {

    private ImageView backView;
    private RadioGroup tabGroup;
    private TextView titleText;
    private ImageView titleBg;
    private BKWebView webView;
    private final List<LoginBean.NoticeInfo> notices = new ArrayList<>();

    public BKNoticelDialog(Activity activity) {
        // The size fractions swap with orientation: 0.9 and 0.6 in portrait, 0.7 and 0.85 in
        // landscape.
        super(activity, new DialogFactory.ScaleBuilder(activity, AppUtil.isPortrait(activity) ? 0.9f : 0.7f, AppUtil.isPortrait(activity) ? 0.6f : 0.85f));
        LoginBean bean = SDKManager.getInstance().getLoginBean();
        if (bean != null && bean.getAnnouncement() != null) {
            // Copied here, so announcements added to the bean after construction are not shown.
            notices.addAll(bean.getAnnouncement());
        }
    }

    @Override
    protected void beforeContentView() {
        // Touches outside do not close it; the back view does.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_notice";
    }

    @Override
    protected void initView() {
        backView = findViewById("dia_notice_back");
        tabGroup = findViewById("dia_notice_rg_root");
        titleText = findViewById("dia_notice_title");
        titleBg = findViewById("dia_notice_title_bg");
        webView = findViewById("dia_notice_webv");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Links stay in the dialog's page.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        int count = notices.size();
        for (int i = 0; i < count; i++) {
            RadioButton tab = new RadioButton(getContext());
            // The generated id is what tabGroup.check and the listener's checkedId refer to.
            tab.setId(View.generateViewId());
            // Removes the radio circle so only the background and text show.
            tab.setButtonDrawable(null);
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(notices.get(i).getTitle());
            tab.setTextColor(ResUtil.getColorStateList(getContext(), "bk_notice_text"));
            // Rounded corners follow the tab's place: the only tab, the first, the last, a middle one.
            String bg = count == 1 ? "bk_bg_notice_rd_selector" : i == 0 ? "bk_bg_notice_lb_selector"
                    : i == count - 1 ? "bk_bg_notice_rb_selector" : "bk_bg_notice_selector";
            // With three tabs, index 0 gets lb, index 1 the plain selector and index 2 rb; a lone
            // tab gets rd.
            tab.setBackground(ResUtil.getDrawable(getContext(), bg));
            tab.setTag(i);
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            tabGroup.addView(tab, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Registered before the first check below, so that check already shows notice 0.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View tab = group.findViewById(checkedId);
                // checkedId is -1 when the group is cleared; then no view is found and nothing
                // changes.
                if (tab != null) {
                    showNotice((Integer) tab.getTag());
                }
            }
        });
        if (count > 0) {
            tabGroup.check(tabGroup.getChildAt(0).getId());
        }
    }

    private void showNotice(int index) {
        LoginBean.NoticeInfo info = notices.get(index);
        titleText.setText(info.getTitle());
        // An empty title_img or acurl leaves the image or page from the previous tab in place.
        if (!TextUtils.isEmpty(info.getTitle_img())) {
            ImageUtil.loadImage(titleBg, info.getTitle_img());
        }
        if (!TextUtils.isEmpty(info.getAcurl())) {
            webView.loadUrl(info.getAcurl());
        }
    }
}
