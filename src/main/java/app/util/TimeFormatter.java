/*
 * Formats timestamps as date strings and as relative "time ago" labels whose unit words come from
 * string resources looked up by name. formatMillis rounds a time to the precision of its pattern
 * by formatting it, parsing it back and formatting again.
 */
package app.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间
 */
public abstract class TimeFormatter
{
	private static SimpleDateFormat formatter = new SimpleDateFormat();

	public TimeFormatter()
	{
	}

	private static String getStringResource(Context context, String key)
	{
		// Looks up the resource by name at runtime. getIdentifier returns 0 for an unknown name,
		// and getString then throws Resources.NotFoundException.
		return context.getResources().getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
	}

	public static String formatMillis(long millis, String format)
	{
		Date date = normalizeDate(millis, format);
		return formatDate(date, format);
	}

	public static String formatTimeAgo(Context context, long timestamp)
	{
		long now = System.currentTimeMillis();
		// Elapsed whole seconds. A timestamp in the future gives a negative gap, which falls
		// through to the last branch.
		long timeGap = (now - timestamp) / 1000L;
		System.out.println("timeGap: " + timeGap);
		Calendar nowCal = Calendar.getInstance();
		nowCal.setTimeInMillis(now);
		// The limits below are strict: more than 604800 s (7 days) shows the date, while exactly
		// 86400 s falls to the hour branch and shows 24. Example: 90000 s divides to 1 day.
		Calendar timeCal = Calendar.getInstance();
		timeCal.setTimeInMillis(timestamp);
		// Anything from an earlier calendar year shows the full date,
		// even if it is only minutes old.
		if (timeCal.get(Calendar.YEAR) < nowCal.get(Calendar.YEAR))
			return formatMillis(timestamp, "yyyy年MM月dd日");
		else if (timeGap > 604800L)
			return formatMillis(timestamp, "yyyy年MM月dd日");

		else if (timeGap > 86400L)
			return timeGap / 86400L + getStringResource(context, "bk_login_day");

		else if (timeGap > 3600L)
			return timeGap / 3600L + getStringResource(context, "bk_login_hour");

		else if (timeGap > 60L)
			return timeGap / 60L + getStringResource(context, "bk_login_minute");
		else
			return getStringResource(context, "bk_login_jsut");
	}

	
	public static String formatDate(Date date, String format) {
			// Builds a new formatter on each call, so no SimpleDateFormat state is shared between
			// callers.
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			return formatter.format(date);
	}

	public static Date parseDate(String dateString, String format) {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			Date date = null;
			try {
				// On a ParseException the date stays null, and null is returned.
				date = formatter.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return date;
	}

	public static Date normalizeDate(long millis, String format){
			// Example with pattern yyyy年MM月dd日: formatting drops the time of day, so parsing back
			// gives local midnight of that day.
			Date date = new Date(millis);
			String dateString = formatDate(date, format);
			return parseDate(dateString, format);
	}
}
