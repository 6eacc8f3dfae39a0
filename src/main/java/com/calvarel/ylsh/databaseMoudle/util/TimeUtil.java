/*
 * Converts between second, millisecond and minute counts and hour/minute/second parts, formats
 * them as zero-padded strings, and counts whole days between two dates. The methods are
 * independent static helpers. The day-count methods read through the shared yyyyMMddSmp formatter,
 * and main only prints one sample day count.
 */
package com.calvarel.ylsh.databaseMoudle.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转化工具类
 */
public class TimeUtil {

	/**
	 * Shared formatters held in static fields; getDaySpace(String, String) parses both of its
	 * arguments with yyyyMMddSmp.
	 */
	public static SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Digits and colons are not pattern letters, so " 00:00:00" is printed as literal text after
	 * today's date in the default time zone.
	 */
	public static String getTodayDateWithHms0(){
		return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date());
	}

	/**
	 * Example: 3725 gives hours 3725/3600 = 1, minutes (3725 - 3600)/60 = 2 and seconds 3725 % 60
	 * = 5, so the result is {1, 2, 5}.
	 */
	public static int[] getArrIntHHMMSSBySecond(int datanum) {

		int[] intHHMMSS = new int[3];
		intHHMMSS[0] = datanum / (60 * 60);// 时
		intHHMMSS[1] = (datanum - intHHMMSS[0] * 60 * 60) / 60;// 分
		intHHMMSS[2] = datanum % 60;// 秒
		return intHHMMSS;
	}
	
	public static int[] getArrIntHHMMSSByMillisecond(long millisecond) {

		// Integer division drops the leftover milliseconds, so 3725999 ms gives the same {1, 2, 5}
		// as 3725 s.
		int datanum = (int) (millisecond / 1000);
		int[] intHHMMSS = new int[3];
		intHHMMSS[0] = datanum / (60 * 60);// 时
		intHHMMSS[1] = (datanum - intHHMMSS[0] * 60 * 60) / 60;// 分
		intHHMMSS[2] = datanum % 60;// 秒
		return intHHMMSS;
	}

	public static String[] getArrStrHHMMSSBySecond(int datanum){
		String[] strHHMMSS = new String[3];

		// The hour string is parsed back to an int to work out the minutes. 3725 gives "01", "02",
		// "05". Hours are not wrapped at 24, so 90000 gives "25".
		strHHMMSS[0] = String.format("%02d", datanum/(60*60));//时
		strHHMMSS[1] = String.format("%02d", (datanum-Integer.valueOf(strHHMMSS[0])*60*60)/60);//分
		strHHMMSS[2] = String.format("%02d", datanum%60);//秒

		return strHHMMSS;
	}

	public static String[] getArrStrHHMMBySecond(int datanum){
		String[] strHHMM = new String[2];

		// Same split as the seconds version with the seconds part left out; 3725 gives "01", "02".
		strHHMM[0] = String.format("%02d", datanum/(60*60));//时
		strHHMM[1] = String.format("%02d", (datanum-Integer.valueOf(strHHMM[0])*60*60)/60);//分

		return strHHMM;
	}
	
	/**
	 * 获取分钟的时分表示，例如 08:05
	 */
	public static String getTimeFormatHMByMinute(String minute){
		// Float.valueOf accepts decimal text and intValue truncates it, so "485.7" becomes 485,
		// which is 8 h 5 min, giving "08:05". Non-numeric text throws NumberFormatException.
		String[] strHHMM = getArrStrHHMMByMinute(Float.valueOf(minute).intValue());
		return strHHMM[0]+":"+strHHMM[1];
	}


	public static String[] getArrStrHHMMByMinute(int minute){
		String[] strHHMM = new String[2];

		// Example: 1500 minutes gives "25" and "00"; the hour part is not wrapped at 24.
		strHHMM[0] = String.format("%02d", minute/60);//时
		strHHMM[1] = String.format("%02d", minute%60);//分

		return strHHMM;
	}


	public static void main(String[] args) throws ParseException {
		// Prints 365, the number of days from the first date to the second.
		System.out.println( getDaySpace("2018-10-10","2019-10-10"));
	}

	/**
	 * Both strings are parsed as midnight in the default time zone. The millisecond gap is divided
	 * by one day and truncated, so the result is negative when endDate is earlier. Unparseable
	 * text throws ParseException, and a gap that does not fit an int makes parseInt throw
	 * NumberFormatException.
	 */
	public static int getDaySpace(String startDate, String endDate) throws ParseException {
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(yyyyMMddSmp.parse(startDate));
		long startTimeL = aCalendar.getTimeInMillis();
		aCalendar.setTime(yyyyMMddSmp.parse(endDate));
		long endTimeL = aCalendar.getTimeInMillis();
		long days = (endTimeL - startTimeL) / (1000 * 60 * 60 * 24);
		return Integer.parseInt(String.valueOf(days));
	}

	/**
	 * The time of day counts here: a 36-hour gap gives 1, because the division truncates.
	 */
	public static int getDaySpace(Date startDate, Date endDate) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		long startTimeL = calendar.getTimeInMillis();
		calendar.setTime(endDate);
		long endTimeL = calendar.getTimeInMillis();
		long days = (endTimeL - startTimeL) / (1000 * 60 * 60 * 24);
		return Integer.parseInt(String.valueOf(days));
	}
}
