// Stand-in for the Hyphenate SDK: formats a message time as "HH:mm" today, "MM-dd HH:mm" this year,
// else "yyyy-MM-dd HH:mm".
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	public static String getTimestampString(Date date) {
		Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
		then.setTime(date);
		String pattern = now.get(Calendar.YEAR) != then.get(Calendar.YEAR) ? "yyyy-MM-dd HH:mm"
				: now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) ? "MM-dd HH:mm" : "HH:mm";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
