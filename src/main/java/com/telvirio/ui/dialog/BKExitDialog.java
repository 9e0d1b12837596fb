/*
 * Shows the exit prompt and requests the exit ad from the presenter as soon as initData runs.
 * onSuccess makes the image visible and stores the ad URL. It then shows the image from a local
 * file if DownloadManager already has one, or else loads it from its URL and starts a download.
 * Tapping the image opens the stored URL after notifying AdManager, and the exit and continue
 * buttons call the listener and then dismiss. The dialog cannot be cancelled by touching outside,
 * and the back key is consumed.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telvirio.baselib.network.download.DownloadManager;
import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.baseui.utils.ImageUtil;
import com.telvirio.plugin.manager.AdManager;
import com.telvirio.protocol.bean.ExitBean;
import com.telvirio.ui.mvp.presenter.NoticePresenter;
import com.telvirio.ui.mvp.view.CommonView;

import java.io.File;

/**
 * 退出对话框
 */
public class BKExitDialog extends BaseMvpDialog<CommonView, NoticePresenter>
        implements View.OnClickListener, CommonView {
    /**
     * Stays "" until onSuccess sets it, and image taps are ignored while it is empty.
     */
    private String adUrl = "";
    private int adWidth = 440,adHeight = 220;
    private ExitListener listener;
    private ImageView adImage;
    private Button exitButton,continueButton;
    /**
     * onSuccess casts this to Activity, so the constructor must receive an Activity context or the
     * cast throws ClassCastException.
     */
    private Context context;

    public BKExitDialog(Context context, ExitListener listener) {
        super(context, new DialogFactory.ScaleBuilder(context, AppUtil.isPortrait(context)?0.8f:0.4f,!AppUtil.isPortrait(context)?0.85f:0.4f));
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void beforeContentView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void initData() {
        // The result comes back through onSuccess, or through onFaild, which does nothing.
        mPresenter.getExitInfo();
    }

    @Override
    protected void initView() {
        adImage = findViewById("dia_exit_img");
        exitButton = findViewById("dia_exit_exit");
        continueButton = findViewById("dia_exit_contiue");

        adImage.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    protected String layoutName() {
        return "bk_dialog_exit";
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == getId("dia_exit_contiue")){
            // The listener is called without a null check, so the constructor needs a non-null
            // one.
            listener.onCannel();
            dismiss();
        }else if(v.getId() == getId("dia_exit_exit")){
            listener.onExit();
            dismiss();
        }else  if(v.getId() == getId("dia_exit_img")){
            if(!TextUtils.isEmpty(adUrl)){
                // AdManager is notified before the browser intent is started.
                AdManager.getInstance().exitPic(context);
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl)));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public <T> void onSuccess(final T data) {
        // The image is made visible before any picture has loaded, so it shows at once whichever
        // load path follows.
        adImage.setVisibility(View.VISIBLE);
        // The presenter must deliver an ExitBean here, or this cast throws ClassCastException.
        ExitBean exitBean = (ExitBean) data;
        adUrl = exitBean.getAdvertising_url();
        Log.e("dddddd","pic Url=="+exitBean.getAdvertising_img());
        // hasDownlFile answers through exist, with the local path, or through unExist.
        DownloadManager.getInstance().hasDownlFile(
                ((Activity)context),exitBean.getAdvertising_img(),new DownloadManager.HasFileListener() {
                    @Override
                    public void exist(String filePath) {
                        ImageUtil.loadImage(adImage,new File(filePath));
                    }

                    @Override
                    public void unExist() {
                        // Loads the picture straight from its URL and also starts defaultDownl
                        // with a null listener, without waiting for that download.
                        ImageUtil.loadImage(adImage,exitBean.getAdvertising_img());
                        DownloadManager.getInstance().defaultDownl(((Activity)context),exitBean.getAdvertising_img(), null);
                    }
                });
    }

    @Override
    public void onFaild(int errorCode, String msg) {

    }

    /**
     * Continue calls onCannel and exit calls onExit, each just before the dialog dismisses.
     */
    public interface ExitListener{
        void onExit();
        void onCannel();
    }
}
