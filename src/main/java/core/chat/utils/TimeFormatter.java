package core.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 聊天时间格式化工具类
 * 
 * 
 */
public class TimeFormatter {

	/**
	 * 格式化时间，与当前时间比较
	 * 
	 */
	public static String formatChatTime(Date thebefore) {
		String beforetime = null;
		Date d = thebefore;
		// thebefore must not be null.
		long time = d.getTime();
		long now = System.currentTimeMillis();
		// Same-day times use the 12-hour hh with a period word, older ones the 24-hour HH. The
		// hour buckets are 0–6, 7–11, 12–17 and 18–23.
		if (isSameDay(time, now)) {
			Calendar cal = GregorianCalendar.getInstance();
			cal.setTime(thebefore);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			if (hour > 17) {
				beforetime = "晚上 hh:mm";
			} else if (hour >= 0 && hour <= 6) {
				beforetime = "凌晨 hh:mm";
			} else if (hour > 11 && hour <= 17) {
				beforetime = "下午 hh:mm";
			} else {
				beforetime = "上午 hh:mm";
			}
		} else if (isYesterday(time, now)) {
			beforetime = "昨天 HH:mm";
		} else {
			/** 其它 **/
			beforetime = "M月d日 HH:mm";
		}

		SimpleDateFormat df = new SimpleDateFormat(beforetime, Locale.CHINA);
		return df.format(thebefore);
	}

	/** 在30s内? **/
	public static boolean isWithinThirtySeconds(long time, long now) {
		long diff = time - now;
		// Uses the absolute difference, so argument order does not matter.
		return (diff < 0 ? -diff : diff) < 30 * 1000;
	}

	/** 今天? **/
	public static boolean isSameDay(long time, long now) {
		// Days are local day numbers (epoch ms shifted by the default zone's offset / 86,400,000),
		// so the boundary is local midnight.
		return localDay(time) == localDay(now);
	}

	/** 昨天? **/
	public static boolean isYesterday(long time, long now) {
		// Yesterday means the local day number is exactly one less.
		return localDay(time) + 1 == localDay(now);
	}

	private static long localDay(long t) {
		return (t + TimeZone.getDefault().getOffset(t)) / 86400000;
	}

}
