/*
 * Static helpers for "yyyy-MM-dd HH:mm:ss" timestamp strings: stepping a time forward by one
 * second, turning the gap between two times into a days/hours/minutes/seconds text, and
 * normalising slash dates to dashes. All parsing and formatting share the single static
 * SimpleDateFormat.
 */
package com.zalnetix.shop.ui.kzx.home;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
	
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Example: "2018-01-01 23:59:59" becomes "2018-01-02 00:00:00", because Calendar carries the
	 * overflow into the next day. Null, empty or unparsable input returns "".
	 */
	public static String getDateAddOneSecond(String currentDate){
		String nextSecondDate="";
		if(currentDate!=null && !currentDate.equals("")){
			try {
				Date date = format.parse(currentDate);  
		         Calendar cal = Calendar.getInstance();  
		         cal.setTime(date);  
		         cal.add(Calendar.SECOND, 1);  
		         date = cal.getTime();  
		         nextSecondDate = format.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return nextSecondDate;
	}
 
	/**
	 * Example: a gap of 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, giving "1天1时1分1秒"
	 * with no zero padding. If the end is not after the start, or either value is null, empty or
	 * unparsable, the result is "0".
	 */
	public static String getRemainTime(String startTime, String endTime) {
		String remainTime="0";
	
		final long dayMsec = 24*3600*1000;
		final long hourMsec = 3600*1000;
		final long minuteMsec = 60*1000;
		final long secondMsec = 1000;
		
		if(startTime!=null && !startTime.equals("") && endTime!=null && !endTime.equals("")){
			try {
				long startMsec = format.parse(startTime).getTime();
		        long endMsec = format.parse(endTime).getTime();
		        long subMsec = endMsec - startMsec;
		        
		        if(subMsec>0){		//结束时间大于开始时间
		        	long day = subMsec/dayMsec;
		        	
		            long hour = (subMsec%dayMsec)/hourMsec;
		            long minute = (subMsec%dayMsec%hourMsec)/minuteMsec;
		            // Taking the remainder by dayMsec twice changes nothing, and dayMsec is a
		            // multiple of minuteMsec, so this equals subMsec % minuteMsec divided by 1000.
		            long second=((subMsec%dayMsec%dayMsec%minuteMsec)/secondMsec);    //秒
		           
		            remainTime=day+"天"+hour+"时"+minute+"分"+second+"秒";
		        }
		        
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return remainTime;
	}
 
	public static String formatDateType(String dateTimeString){//把"/"换成"-"，如2018/1/1变成2018-01-1
		
		String formatAfterDateTimeString="";
		if(dateTimeString!=null && !dateTimeString.equals("")){
			formatAfterDateTimeString=dateTimeString;
			
			if(formatAfterDateTimeString.contains("/")){
				formatAfterDateTimeString=formatAfterDateTimeString.replace("/", "-");
			}
			
			// The test only checks that the two dashes are two characters apart. "2018-1-1"
			// becomes "2018-01-1", but "2018-1-12" (gap 2) also gets a 0, while "2018-12-1" (gap
			// 3) is left alone.
			if(formatAfterDateTimeString.lastIndexOf("-")-formatAfterDateTimeString.indexOf("-")==2){//在第一个"-"的后面加一个0  如2018-1-1变成2018-01-1
				String frontSubString = formatAfterDateTimeString.substring(0, formatAfterDateTimeString.indexOf("-")+1);
				String afterSubString = "0"+formatAfterDateTimeString.substring(formatAfterDateTimeString.indexOf("-")+1, formatAfterDateTimeString.length());
				
				formatAfterDateTimeString=frontSubString+afterSubString;
			}
		}
		
		return formatAfterDateTimeString;
	}
}
