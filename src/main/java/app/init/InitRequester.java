/*
 * Sends the SDK init request and passes its outcome to a BKInf listener. A ban flag in the reply
 * forces an exit dialog, a 200 code reports success, and any other code reports failure. Transport
 * failures that are not ApiException are retried after one second, up to three times per instance,
 * before the listener hears of them.
 */
package app.init;

import android.app.Activity;
import android.os.CountDownTimer;

import com.telvirio.baselib.network.ApiException;
import com.telvirio.baselib.network.BaseCallback;
import com.telvirio.constants.AppConstants;
import com.telvirio.listener.BKInf;
import com.telvirio.plugin.manager.AdManager;
import com.telvirio.plugin.manager.HttpManager;
import com.telvirio.plugin.manager.tool.SDKType;
import com.telvirio.protocol.bean.BaseBean;
import com.telvirio.protocol.bean.InitBean;
import com.telvirio.ui.dialog.BKForceExitDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class InitRequester
{
	private Activity activity;
	private BKInf listener;

	private final int maxRetries = 3;
	/**
	 * Counts retries for the life of this instance and is only ever incremented, so every
	 * requestInit call made on it shares the same three retries.
	 */
	private int retryCount = 0;
	private int retryDelay = 1000;
	private CountDownTimer timer;

	/**
	 * Cleared while a retry timer is pending, so a second failure callback cannot start another
	 * timer; onFinish sets it again before sending the retry.
	 */
	private boolean ready = true;


	public InitRequester(Activity activity, BKInf listener)
	{
		this.activity = activity;
		this.listener = listener;
	}

	private synchronized void startRetryTimer()
	{
		if (!ready)
			return;
		ready = false;
		timer = new CountDownTimer(retryDelay, retryDelay)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
			}

			@Override
			public void onFinish()
			{
				ready = true;
				retryCount++;
				requestInit();
			}
		};
		timer.start();
	}

	public void requestInit()
	{
		HttpManager.getInstance().postByRsa(SDKType.SDK_INIT, activity, null, new BaseCallback<BaseBean<InitBean>>()
		{
			@Override
			public Type getTypeInfo()
			{
				return TypeToken.getParameterized(BaseBean.class, InitBean.class).getType();
			}

			@Override
			public void onFailure(Throwable throwable)
			{
				// An ApiException goes straight to the listener. Example: three transport failures
				// in a row bring retryCount to 3, so the fourth attempt's failure calls onFail,
				// after four requests in all.
				if (retryCount < maxRetries && !(throwable instanceof ApiException))
				{
					startRetryTimer();
					return;
				}
				listener.onFail(throwable.getMessage());
			}

			@Override
			public void onResponse(BaseBean<InitBean> baseBean, String rawData)
			{
				// An error reply may carry no data, and so no ban flag.
				String banned = baseBean.getData() == null ? null : baseBean.getData().getBannlogging();
				// parseBoolean is false for null and for anything but "true" in any case. The ban
				// is checked before the code and ends the flow without calling the listener.
				if (Boolean.parseBoolean(banned))
				{
					AppConstants.banLogin = true;
					new BKForceExitDialog(activity).show();
					AdManager.getInstance().sdkInitBan(activity);
					return;
				}
				if (baseBean.getCode() == 200)
				{
					listener.onSuccess(baseBean.getData(), baseBean.getMsg());
				}
				else
				{
					listener.onFail(baseBean.getMsg());

				}
			}
		});
	}
}
