/*
 * Reads SDK settings from the dksdk.properties asset and from a channel marker packed into the
 * installed APK. init stores the Context and loads the properties; getProperties loads them lazily
 * when needed but relies on init having stored the Context. Most getters return one key, or null
 * when it is absent. getAgent prefers the APK channel over the dk_agent property and caches
 * whichever it finds.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取配置类
 */
public abstract class SdkConfig
{
	/**
	 * Raw AtomicReference holding the loaded Properties; it stays null until init or getProperties
	 * first runs.
	 */
	private static AtomicReference propertiesRef = null;

	private static Context appContext;

	/**
	 * Empty means not yet resolved. A null from the property lookup also counts as empty, so the
	 * lookup repeats on the next call.
	 */
	private static String agentCache = "";

	public static void init(Context context)
	{
		try
		{
			// Set before loading, so appContext is kept even when the asset cannot be read.
			appContext = context;
			propertiesRef = new AtomicReference(new Properties());
			((Properties)propertiesRef.get()).load(context.getAssets().open("dksdk.properties"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A missing or unreadable asset fails init outright, while the lazy path in
			// getProperties only logs the error.
			throw new IllegalArgumentException("读取 assets/dksdk.properties 文件发生错误。");
		}
	}

	/**
	 * Synchronized so that concurrent callers cannot both scan the APK while agentCache is still
	 * empty.
	 */
	public synchronized static String getAgent()
	{
		if (!TextUtils.isEmpty(agentCache))
			return agentCache;

		agentCache = readChannelFromApk();
		if (!TextUtils.isEmpty(agentCache))
			return agentCache;

		agentCache = getProperties().getProperty("dk_agent");
		return agentCache;
	}

	public static String getAppId()
	{
		return getProperties().getProperty("dk_appid");
	}

	public static String getAppKey()
	{
		return getProperties().getProperty("dk_appkey");
	}

	/**
	 * Looks for an APK entry containing "YXchannel" and returns the part of its name after the first '_'.
	 */
	public static String readChannelFromApk()
	{
		// Opens the installed APK file itself as a zip. appContext must already have been set by
		// init, or this line throws NullPointerException.
		ApplicationInfo appInfo = appContext.getApplicationInfo();
		String sourceDir = appInfo.sourceDir;
		String channel = "";
		ZipFile zipfile = null;
		try
		{
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// indexOf greater than zero means the marker must come after the first character,
				// so a name that starts with YXchannel is not matched.
				if (entryName.indexOf("YXchannel") > 0)
				{
					channel = entryName;
					break;
				}
			}
		}
		catch (IOException e)
		{
			// An unreadable APK is logged and leaves channel empty, which gives an empty result
			// below.
			e.printStackTrace();
		}
		finally
		{
			if (zipfile != null)
			{
				try
				{
					zipfile.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		// Example: META-INF/YXchannel_abc_1 splits into three parts, and the text after the first
		// '_' is abc_1. A name with no '_', or only a trailing one, splits into fewer than two
		// parts and gives an empty result.
		String[] split = channel.split("_");
		if (split != null && split.length >= 2)
		{
			channel = channel.substring(split[0].length() + 1);
			return channel;
		}
		else
		{
			channel = "";
		}

		return channel;
	}

	public static String getGoogleClientId()
	{
		return getProperties().getProperty("google_client_id");
	}

	public static String getNaverClientId()
	{
		return getProperties().getProperty("naver_client_id");
	}

	public static String getNaverClientName()
	{
		return getProperties().getProperty("naver_client_name");
	}

	public static String getNaverClientSecret()
	{
		return getProperties().getProperty("naver_client_secret");
	}

	/**
	 * The key is read exactly as spelled here, so the properties file must use the same spelling.
	 */
	public static String getNaverLoungeId()
	{
		return getProperties().getProperty("naver_loungeld_id");
	}

	/**
	 * Loads from assets when init has not, and needs init to have set appContext first; once
	 * loaded, the Properties are held for the life of the process. A failed load is logged and
	 * leaves an empty Properties, so getters return null.
	 */
	public static Properties getProperties()
	{
		if ((propertiesRef == null) || (propertiesRef.get() == null))
		{
			synchronized (SdkConfig.class)
			{
				if ((propertiesRef == null) || (propertiesRef.get() == null))
				{
					try
					{
						propertiesRef = new AtomicReference(new Properties());
						((Properties)propertiesRef.get()).load(appContext.getAssets().open("dksdk.properties"));
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return (Properties)propertiesRef.get();
	}

	public static String getTaAppId()
	{
		return getProperties().getProperty("ta_appid");
	}

	public static String getTaServerUrl()
	{
		return getProperties().getProperty("ta_server_url");
	}

	public static String getProperty(String key)
	{
		return getProperties().getProperty(key);
	}

	public static String getAppsFlyerKey()
	{
		return getProperties().getProperty("appfly_key");
	}
}
