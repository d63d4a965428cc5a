package com.dranerio.common.utils

import android.annotation.SuppressLint
import com.dranerio.core.log.ZKLog
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ZKDateUtils {
    companion object {

        @SuppressLint("SimpleDateFormat")
        fun millis2String(millis: Long, formats: String = "yyyy-MM-dd HH:mm:ss"): String {
            val format = SimpleDateFormat(formats, Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("GMT+8")
            // A value with exactly ten digits is taken as seconds and multiplied by 1000, so
            // 1234567890 is formatted as 1234567890000 ms. Values of any other length are taken as
            // milliseconds already.
            return if (millis.toString().length == 10) {
                format.format(Date(millis * 1000))
            } else {
                format.format(Date(millis))
            }
        }

        fun millis2StringShort2(millis: Long, formats: String = "yyyy-MM-dd"): String {
            return millis2String(millis, formats)
        }

        fun millis2StringShort3(millis: Long, formats: String = "yyyy.MM.dd"): String {
            return millis2String(millis, formats)
        }

        /**
         * Passes the seconds and 86400 (seconds per day) to ZKBigDecimalUtil.div and returns its
         * result as a Float. If div throws ParseException, the result stays 0.
         */
        fun getTimeToDay(second: Long): Float {
            var day = 0f
            try {
                day = ZKBigDecimalUtil.div(second.toDouble(), 86400.0)
                    .toFloat()

            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return day
        }

        fun getTimeToHour(second: Long): Float {
            var hour = 0f
            try {
                hour = ZKBigDecimalUtil.div(second.toDouble(), 3600.0)
                    .toFloat()
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return hour
        }

        /**
         * Uses the same quotient as the Float overload. When getInt is true and the quotient has
         * no fraction (such as 2.0), it returns "2"; otherwise it returns Float text such as "2.0"
         * or "1.5".
         */
        fun getTimeToHour(second: Long,getInt:Boolean): String {
            var hour = 0f
            try {
                hour = ZKBigDecimalUtil.div(second.toDouble(), 3600.0)
                    .toFloat()
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return if(hour.toInt() -hour ==0f && getInt){
                hour.toInt().toString()
            }else{
                hour.toString()
            }
        }


        /**
         * 获取年
         *
         * @param timeStr 时间
         * @param patternFrom 时间格式
         * @param patternTo 时间格式
         */
        @SuppressLint("SimpleDateFormat")
        fun getYear(
            timeStr: String,
            patternFrom: String = "yyyy-MM-dd HH:mm:ss",
            patternTo: String = "yyyy"
        ): Int {
            // Empty input and unparsable input both return 0. patternTo must produce only digits,
            // because toInt is not guarded.
            if (timeStr.isEmpty()) {
                return 0
            }
            val inFormat = SimpleDateFormat(patternFrom)
            val wantFormat = SimpleDateFormat(patternTo)

            try {
                val date: Date = inFormat.parse(timeStr)
                val today: String = wantFormat.format(date)
                return today.toInt()
            } catch (e: ParseException) {
                e.printStackTrace()
                return 0
            }
        }

        /**
         * Calendar rolls an out-of-range day of month into the next or previous month, so day 30
         * plus 5 lands early in the following month. The time of day and the device's default zone
         * are kept.
         */
        fun getDateAfter(day: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.DATE, calendar[Calendar.DATE] + day)
            return calendar.time
        }

        fun getRemainDayFromSecond(remainSecond: Long): Int {
            return TimeUnit.SECONDS.toDays(remainSecond).toInt()
        }

        /**
         * Returns only the hours left after whole days are removed. With 90061 s: 25 hours minus
         * 24 gives 1. The minutes and seconds helpers below follow the same pattern and give 1501
         * - 1500 = 1 and 90061 - 90060 = 1.
         */
        fun getRemainHoursFromSecond(remainSecond: Long): Int {
            val hours = TimeUnit.SECONDS.toHours(remainSecond)
            val day = TimeUnit.SECONDS.toDays(remainSecond)
            return (hours - TimeUnit.DAYS.toHours(day)).toInt()
        }

        fun getRemainMinusFromSecond(remainSecond: Long): Int {
            val minutes = TimeUnit.SECONDS.toMinutes(remainSecond)
            val hour = TimeUnit.SECONDS.toHours(remainSecond)
            return (minutes - TimeUnit.HOURS.toMinutes(hour)).toInt()
        }

        fun getRemainSecond(remainSecond: Long): Int {
            val seconds = TimeUnit.SECONDS.toSeconds(remainSecond)
            val minus = TimeUnit.SECONDS.toMinutes(remainSecond)
            return (seconds - TimeUnit.MINUTES.toSeconds(minus)).toInt()
        }
    }


    /**
     * Each call starts a new thread. getTime runs on that thread, so a UI update must be posted to
     * the main thread. Any exception, such as a network failure or a missing header, is only
     * logged, and the callback is not called.
     */
    fun getBeijingTime(onTime: IOnTime) {
        val oneTh = Thread {
            val tag = "  -------------->getBeijingTime   "
            try {
                val url = URL("https://www.baidu.com")// 取得资源对象
                val uc = url.openConnection()// 生成连接对象
                // Caching is off so the header reflects the server's clock at this request.
                // Connect and read each time out after 5000 ms.
                uc.useCaches = false// 不使用缓存
                uc.connectTimeout = 5000// 5000ms
                uc.readTimeout = 5000// 5000ms
                // 获取服务器端响应头中名为date的值
                val date =
                    uc.getHeaderField("Date")// 读取时间
                // Locale.UK lets English day and month names parse on any device locale. parse
                // reads only the leading text that matches the pattern, so the trailing zone name
                // in the header is ignored.
                val df = SimpleDateFormat(
                    "E, dd MMM yyyy HH:mm:ss",
                    Locale.UK
                )// 时区不同，需要hard core
                var dt: Date? = null
                // HTTP Date headers are in GMT, so the parser is pinned to GMT+0 to get the right
                // epoch value.
                df.timeZone = TimeZone.getTimeZone("GMT+0")
                dt = df.parse(date)
                val time =
                    dt!!.time//转换
                ZKLog.d(" $tag 获取到当前北京时间的时间戳  $time")
                var timeToDate = millis2String(time)//转换

                ZKLog.d("$tag  获取到当前北京时间   +$timeToDate")

                onTime.getTime(time, timeToDate)
            } catch (e: Exception) {
                ZKLog.e("$tag  $e")

            }
        }
        oneTh.start()

    }


    /**
     * Receives the epoch milliseconds and the same instant as text from millis2String.
     */
    interface IOnTime {
        //获取到时间后的回调
        fun getTime(timeLong: Long, timeStr: String)
    }


}
