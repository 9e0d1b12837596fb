/*
 * Drives the two-step payment flow for a PayView. getPay asks the server for payment data for an
 * amount, commodity and role, and centerToPay places an order using a GetPayBean.PayList entry, a
 * type nested in the bean that getPay delivers. Both post through HttpManager.postByRsa with a
 * callback whose getTypeInfo names the wrapped bean type, and both report back only through the
 * attached view. Code 200 is success; any other code reaches the view with the server message, and
 * a request failure reaches it as -10 with the exception message. A successful order also records
 * the bill number pair in AppConstants.orderIds and reports the purchase through
 * AdManager.checkout.
 */
package com.telvirio.ui.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import com.telvirio.assistlib.utils.GsonUtil;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.baseui.ui.base.BasePresenter;
import com.telvirio.constants.AppConstants;
import com.telvirio.data.PayInfo;
import com.telvirio.plugin.manager.AdManager;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.CenterToPayBean;
import com.telvirio.protocol.bean.GetPayBean;
import com.telvirio.protocol.param.CenterToPayParams;
import com.telvirio.protocol.param.GetPayParams;
import com.telvirio.ui.mvp.view.PayView;
import com.google.gson.reflect.TypeToken;

import app.log.DebugLogger;

import java.lang.reflect.Type;

public class PayPresenter extends BasePresenter<PayView> {

    /**
     * Requests payment data for the given amount, commodity and role. The outcome reaches the view
     * only through onGetPaySuccess or onGetPayFailed, never as a return value.
     */
    public void getPay(Activity activity, String amount, String commodityId, String roleId) {
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_TYPE, activity, new GetPayParams(amount, commodityId, roleId), new BaseCallback() {
            @Override
            public Type getTypeInfo() {
                // Names BaseBean<GetPayBean> as the expected response shape; the cast to
                // GetPayBean on success relies on it.
                return TypeToken.getParameterized(BaseBean.class, GetPayBean.class).getType();
            }

            @Override
            public void onFailure(Throwable e) {
                // The fixed code -10 marks a failure that produced no server response, keeping it
                // apart from the codes the server returns in BaseBean.
                mView.get().onGetPayFailed(-10, e.getMessage());
            }

            @Override
            public void onResponse(Object o, String rawData) {
                // Casts the untyped result to BaseBean and hands it to the typed overload below,
                // which holds the actual handling.
                onResponse((BaseBean) o, rawData);
            }

            public void onResponse(BaseBean baseBean, String rawData) {
                // Only code 200 counts as success; any other code goes to the view together with
                // the server's message.
                if (baseBean.getCode() == 200) {
                    mView.get().onGetPaySuccess((GetPayBean) baseBean.getData());
                } else {
                    mView.get().onGetPayFailed(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
    }

    /**
     * Builds the order from two sources. The game's PayInfo supplies the order identity, the role
     * and its own amount and currency, while the chosen PayList entry supplies the pay type,
     * payment type, title, and the actual amount and currency to charge.
     */
    public void centerToPay(Activity activity, PayInfo dataBean, GetPayBean.PayList payList) {
        // For example, a PayInfo amount of 6.99 with a PayList money of 50 sends amount 6.99 with
        // the PayInfo currency, and actualAmount 50 with actual_currency taken from the entry. The
        // commodity id comes from getProducatId as spelled.
        CenterToPayParams centerToPayParams = new CenterToPayParams()
                .setAmount(dataBean.getAmount())
                .setPayChar(payList.getPaytype())
                .setActualAmount(payList.getMoney())
                .setBillno(dataBean.getBillno())
                .setCommodityId(dataBean.getProducatId())
                .setExtraInfo(dataBean.getExtrainfo())
                .setCurrency(dataBean.getCurrency())
                .setRoleId(dataBean.getRoleId())
                .setRoleLevel(dataBean.getRoleLevel())
                .setRoleName(dataBean.getRoleName())
                .setServerId(dataBean.getServerId())
                .setActual_currency(payList.getCurrency())
                .setSubject(dataBean.getSubject())
                .setPayment_type(payList.getPayment_type())
                .setGoods_title(payList.getGoods_title());

        Log.d("telvirio_debug", "parma=" + GsonUtil.getInstance().toJson(centerToPayParams));
        // Posts the order under SDK_PAY_GET, a different request type from the SDK_PAY_TYPE that
        // getPay uses.
        HttpManager.getInstance().postByRsa(SDKType.SDK_PAY_GET, activity, centerToPayParams, new BaseCallback() {
            @Override
            public Type getTypeInfo() {
                return TypeToken.getParameterized(BaseBean.class, CenterToPayBean.class).getType();
            }

            @Override
            public void onFailure(Throwable e) {
                DebugLogger.getInstance().debug(new Object[]{"pay error", e.getMessage()});
                // The failure is written to DebugLogger first, then reported to the view with -10,
                // as in getPay.
                mView.get().onGoPayFailed(-10, e.getMessage());
            }

            @Override
            public void onResponse(Object o, String rawData) {
                onResponse((BaseBean) o, rawData);
            }

            public void onResponse(BaseBean baseBean, String rawData) {
                DebugLogger.getInstance().debug(new Object[]{"pay rawData", rawData});
                if (baseBean.getCode() == 200) {
                    // Records the server's bill number as key and the game's bill number as value
                    // in the shared AppConstants.orderIds, so one can later be mapped to the
                    // other; this happens before the view hears of success.
                    AppConstants.orderIds.put(((CenterToPayBean) baseBean.getData()).getBillno(), dataBean.getBillno());
                    // The checkout report runs only on 200. It reports the game's order: its amount
                    // in its own currency.
                    mView.get().onGoPaySuccess((CenterToPayBean) baseBean.getData());
                    //上报交易
                    AdManager.getInstance().checkout(
                            dataBean.getAmount()
                            , dataBean.getProducatId()
                            , dataBean.getCurrency()
                            , dataBean.getBillno()
                            , dataBean.getDescription()
                            , dataBean.getServerId()
                            , dataBean.getPayType()
                            , ((CenterToPayBean) baseBean.getData()).getDateline());
                } else {
                    // On a non-200 code no bill number pair is recorded and no checkout is
                    // reported.
                    mView.get().onGoPayFailed(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
    }
}
