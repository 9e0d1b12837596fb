/*
 * Shows a payment-method picker for one purchase and sends the chosen method to a payment channel.
 * initData asks PayPresenter for the methods, and onGetPaySuccess either pays at once through
 * Google with the first method or fills the list and preselects one. mPayList holds the current
 * choice. The pay button saves that choice's payment_type, sends google and onestore types to
 * their managers, and sends every other type to the presenter, whose success opens BKPayWebDialog.
 * Failures, the back button and the back key all end in SDKManager.callForPay with false and a
 * dismiss.
 */
package com.telvirio.ui.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirio.adapter.BKMultiPayAdapter;
import com.telvirio.baseui.ui.base.BaseMvpDialog;
import com.telvirio.baseui.ui.base.DialogFactory;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.baseui.utils.ImageUtil;
import com.telvirio.constants.AppConstants;
import com.telvirio.data.PayInfo;
import com.telvirio.plugin.manager.GooglePayManager;
import com.telvirio.plugin.manager.OneStorePayManager;
import com.telvirio.plugin.manager.SDKManager;
import com.telvirio.protocol.bean.CenterToPayBean;
import com.telvirio.protocol.bean.GetPayBean;
import com.telvirio.ui.mvp.presenter.PayPresenter;
import com.telvirio.ui.mvp.view.PayView;

public class BKPayDialog extends BaseMvpDialog<PayView, PayPresenter> implements PayView {
   private Activity mActivity;
   private PayInfo mPayInfo;


   public BKPayDialog(Activity context,PayInfo payInfo) {
      // In landscape the width is two thirds of the screen, with the integer division done first:
      // 1000 px gives 1000/3 = 333, then 333*2 = 666 px. Portrait uses the full width.
      super(context, new DialogFactory.CommonBuilder(context)
              .setThemeName(context, "LuMos_Transparent")
              .setDialogWidth(AppUtil.isLandscape(context) ? AppUtil.getScreenWidth(context)/3*2 : AppUtil.getScreenWidth(context))
      );
      this.mPayInfo = payInfo;
      mActivity = context;
   }
   


   @Override
   protected void beforeContentView() {
   }

   @Override
   protected String layoutName() {
      return "bk_activity_pay";
   }

   private LinearLayout act_pay_root;
   private LinearLayout act_recenlt_pay_type;
   private LinearLayout listv_pay_root;
   private ImageView listv_pay_icon;
   private TextView listv_pay_amount;
   private TextView act_pay_back,act_pay_goods,act_pay_total,act_pay_get;
   private ListView act_pay_mode;
   private Button act_pay_pay;
   @Override
   protected void initView() {
      act_pay_root = findViewById("act_pay_root");
      act_recenlt_pay_type = findViewById("act_recenlt_pay_type");
      listv_pay_root = findViewById("listv_pay_root");
      listv_pay_icon = findViewById("listv_pay_icon");
      listv_pay_amount = findViewById("listv_pay_amount");
      act_pay_back = findViewById("act_pay_back");
      act_pay_goods = findViewById("act_pay_goods");
      act_pay_total = findViewById("act_pay_total");
      act_pay_get = findViewById("act_pay_get");
      act_pay_mode = findViewById("act_pay_mode");
      act_pay_pay = findViewById("act_pay_pay");
      setListener();
   }

   private void setListener(){
      act_pay_back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            cancelPay();
         }
      });

      act_pay_pay.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The saved key is payment_type, the field setRecenltyPay later matches against, while
            // the routing below uses the separate paytype field. The key is kept both in
            // AppConstants and in SharedPreferences under PAY_KEY.
            AppConstants.recently_pay = mPayList.getPayment_type();
            SharedPreferences sp = SDKManager.getInstance().getSharedPreferences();
            sp.edit().putString(AppConstants.PAY_KEY, AppConstants.recently_pay).apply();
            // Google and OneStore payments go to their managers and this dialog closes at once;
            // the last branch keeps it open until onGoPaySuccess or onGoPayFailed arrives.
            if("google".equals(mPayList.getPaytype())){
               AppConstants.openGooglePay = true;
               GooglePayManager.getInstance().googlePlay(mPayInfo,mPayList);
               dismiss();
            }else if("onestore".equals(mPayList.getPaytype())){
               OneStorePayManager.getInstance().oneStorePlay(mActivity,mPayInfo,mPayList);
               dismiss();
            }else {
               mPresenter.centerToPay(mActivity,mPayInfo, mPayList);
            }

         }
      });

      act_recenlt_pay_type.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Makes the recent method the choice again: it re-enables the row that a list tap
            // disabled, resets the adapter and restores recentPay into mPayList.
            listv_pay_root.setEnabled(true);
            if(payAdapter != null){
               payAdapter.reset();
            }
            mPayList = recentPay;
            act_pay_total.setText(String.format("%s %s", mPayList.getCurrency(), mPayList.getMoney()));
         }
      });
   }

   /**
    * Reports "cancel" with a false result before closing; the back button and the back key both
    * use it.
    */
   private void cancelPay() {
      SDKManager.getInstance().callForPay("cancel", false);
      dismiss();
   }


   @Override
   public void dismiss() {
      super.dismiss();
   }

   @Override
   protected void initData() {
      // Without a PayInfo the presenter is never called and the SDK is told the payment failed.
      if(mPayInfo == null){
         payFailed("payInfo empty");
         return;
      }
      showLoadingDialog("");
      mPresenter.getPay(mActivity, mPayInfo.getAmount(),mPayInfo.getProducatId(),mPayInfo.getRoleId());
   }

   private BKMultiPayAdapter payAdapter;
   /**
    * mPayList is what the pay button pays with; recentPay keeps the entry matched to the saved
    * method so the recent row can restore it after a list tap.
    */
   private GetPayBean.PayList mPayList,recentPay;
   /*
   设置最近支付方式item
    */
   public void setRecenltyPay(GetPayBean entry){
      // Takes the first method whose payment_type equals the saved value, makes it both the
      // current and the recent choice, and shows it in the recent row. payAdapter must already
      // exist; onGetPaySuccess creates it before calling here.
      boolean hasRecentPay = false;
      for (GetPayBean.PayList payList : entry.getPaylist()) {
         if(AppConstants.recently_pay.equals(payList.getPayment_type())){
            mPayList = payList;
            recentPay = payList;
            hasRecentPay = true;
            act_recenlt_pay_type.setVisibility(View.VISIBLE);
            listv_pay_root.setEnabled(true);
            ImageUtil.loadImage(listv_pay_icon,payList.getIcon());
            listv_pay_amount.setText(String.format("%s %s", payList.getCurrency(), payList.getMoney()));
            act_pay_total.setText(String.format("%s %s", mPayList.getCurrency(), mPayList.getMoney()));
            act_pay_goods.setText(mPayList.getGoods_title());
            act_pay_get.setText(mPayInfo.getDescription());
            payAdapter.first = false;
            break;
         }
      }
      // With no match the first method becomes the choice and the recent row is not made visible,
      // so paylist must hold at least one entry.
      if(!hasRecentPay){
         //未找到最近支付方式，则将第一个设置为默认支付方式
         mPayList = entry.getPaylist().get(0);
         act_pay_total.setText(String.format("%s %s", mPayList.getCurrency(), mPayList.getMoney()));
         act_pay_goods.setText(mPayList.getGoods_title());
         act_pay_get.setText(mPayInfo.getDescription());
      }

   }

   @Override
   public <T> void onGetPaySuccess(T t) {
      closeLoadingDialog();
      GetPayBean entry = (GetPayBean) t;
      // Any directPay other than 1 skips the picker entirely.
      if(entry.getDirectPay() != 1){
         //directPay不为1时直接使用第一个方式进行google支付
         GooglePayManager.getInstance().googlePlay(mPayInfo,entry.getPaylist().get(0));
         dismiss();
         return;
      }
      act_pay_root.setVisibility(View.VISIBLE);
      payAdapter = new BKMultiPayAdapter(mActivity,entry.getPaylist());
      payAdapter.setItemListener(new BKMultiPayAdapter.ItemClick() {
         @Override
         public void onItemClick(View view, int position,  GetPayBean.PayList data) {
            // A list tap overrides the recent choice: if a recent method is saved its row is
            // disabled, and mPayList and the total follow the tapped entry.
            if(!TextUtils.isEmpty(AppConstants.recently_pay)){
               listv_pay_root.setEnabled(false);
            }
            mPayList = data;
            act_pay_total.setText(String.format("%s %s", data.getCurrency(), data.getMoney()));
         }
      });

      //判断是否记录最近支付方式
      if(TextUtils.isEmpty(AppConstants.recently_pay)){
         //默认选择第一个方式
         mPayList = entry.getPaylist().get(0);
         act_pay_total.setText(String.format("%s %s", mPayList.getCurrency(), mPayList.getMoney()));
         act_pay_goods.setText(mPayList.getGoods_title());
         act_pay_get.setText(mPayInfo.getDescription());
      }else{
         setRecenltyPay(entry);
      }
      // The adapter is attached only after mPayList and the totals are set.
      act_pay_mode.setAdapter(payAdapter);
      payAdapter.notifyDataSetChanged();
   }

   @Override
   public void onGetPayFailed(int code,String msg) {
      // The loading indicator opened in initData is closed before the failure is reported.
      closeLoadingDialog();
      payFailed(msg);
   }

   @Override
   public <T> void onGoPaySuccess(T t) {
      // Runs after centerToPay succeeds. It opens the payment URL in the web dialog and publishes
      // the PayInfo in AppConstants.cachePayInfo, which BKPayWebDialog reads when it closes.
      CenterToPayBean bean = (CenterToPayBean) t;

      // 弹出webview
       new BKPayWebDialog(mActivity, bean.getPayUrl()).show();
      //保存支付信息
      // The order keeps its own currency, paired with its amount in the purchase report.
      PayInfo cacheInfo = mPayInfo;
      // cacheInfo is the same object as mPayInfo, so the returned bill number and the chosen
      // paytype are written onto the PayInfo given to the constructor.
      cacheInfo.setBillno(bean.getBillno())
              .setPayType(mPayList.getPaytype());
      AppConstants.cachePayInfo = cacheInfo;
      dismiss();
   }

   @Override
   public void onGoPayFailed(int code,String msg) {
      payFailed(msg);
   }

   @Override
   public void showMsg(String msg) {
      showToastMsg(msg);
   }

   /**
    * Sends msg as the result text with a false flag. It is used for a missing PayInfo and for both
    * presenter failures.
    */
   public void payFailed(String msg){
      SDKManager.getInstance().callForPay(msg,false);
      dismiss();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         cancelPay();
         return true;
      }

      return super.onKeyDown(keyCode, event);
   }
}
