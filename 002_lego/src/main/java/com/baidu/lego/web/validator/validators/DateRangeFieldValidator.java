/*
 * Checks that a field's value lies between optional Date bounds, both inclusive, and adds a field
 * error when it falls outside them. Each bound comes from a string setter that goes through
 * getDate: a keyword resolves against the current clock, and any other text is tried against a
 * list of date formats in turn. Text that no format parses leaves the bound null, which turns that
 * side of the check off. When both bounds are null, or the field value is null, validate returns
 * without checking anything.
 */
package com.baidu.lego.web.validator.validators;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.time.DateUtils;

/**
 * lego 日期校验
 *
 */
public class DateRangeFieldValidator extends FieldValidatorSupport {

    /**
     * Keywords are resolved when a bound is set, not at each validation, so "today" stays the day
     * the validator was configured. Bounds are set as strings only: Struts sets a validator
     * parameter through the first same-named setter it finds, so a Date overload made keywords fail
     * at random.
     */
    private static final String TODAY_DATE = "today";
    private static final String TODAY_DATE_END = "today_e";
    private static final String TOMORROW_DATE = "tomorrow";
    private static final String TOMORROW_DATE_END = "tomorrow_e";
    private static final String YESTERDAY_DATE = "yesterday";
    private static final String YESTERDAY_DATE_END = "yesterday_e";
    private static final String NOW_DATE = "now";

    /**
     * Null means no upper limit.
     */
    private Date max;

    private Date min;

    @Override
    public void validate(Object object) throws ValidationException {

        if (max == null && min == null) {
            return;
        }

        // The value must be a type whose compareTo accepts a Date, normally a Date field, or the
        // comparisons below throw.
        Object obj = getFieldValue(getFieldName(), object);
        @SuppressWarnings("unchecked")
        Comparable<Object> value = (Comparable<Object>) obj;
        if (value == null) {
            return;
        }

        // Only a strictly smaller value fails, so a value equal to min passes; max works the same
        // way.
        if (min != null) {
            if (value == null || value.compareTo(min) < 0) {
                addFieldError(this.getFieldName(), object);
            }
        }
        if (max != null) {
            if (value != null) {
                if (value.compareTo(max) > 0) {
                    addFieldError(this.getFieldName(), object);
                }
            }
        }
    }

    /**
     * Keywords match exactly and are case-sensitive; any other string goes to getDateTime and may
     * come back null.
     */
    public static Date getDate(String str) {
        if (NOW_DATE.equals(str)) {
            return new Date();
        }
        if (TODAY_DATE.equals(str)) {
            return getToday();
        }
        if (TODAY_DATE_END.equals(str)) {
            return getTodayEnd();
        }
        if (TOMORROW_DATE.equals(str)) {
            return getTomorrow();
        }
        if (TOMORROW_DATE_END.equals(str)) {
            return getTomorrowEnd();
        }
        if (YESTERDAY_DATE.equals(str)) {
            return getYesterday();
        }
        if (YESTERDAY_DATE_END.equals(str)) {
            return getYesterdayEnd();
        }
        return getDateTime(str);
    }


    private static Date getToday() {
        // Truncating to Calendar.DATE drops hours, minutes, seconds and milliseconds, giving
        // today's midnight in the default time zone.
        return DateUtils.truncate(new Date(), Calendar.DATE);
    }

    private static Date getTodayEnd() {
        // Midnight plus one day, minus one second, gives 23:59:59.000 of today; a value at
        // 23:59:59.500 is still later than this, so it fails a max of today_e.
        Date date = getToday();
        date = DateUtils.addDays(date, 1);
        date = DateUtils.addSeconds(date, -1);
        return date;
    }

    private static Date getTomorrow() {
        Date date = getToday();
        date = DateUtils.addDays(date, 1);
        return date;
    }

    private static Date getYesterday() {
        Date date = getToday();
        date = DateUtils.addDays(date, -1);
        return date;
    }

    private static  Date getYesterdayEnd() {
        // Starts from today's end, so subtracting a day lands on 23:59:59 of the previous day.
        Date date = getTodayEnd();
        date = DateUtils.addDays(date, -1);
        return date;
    }

    private static Date getTomorrowEnd() {
        Date date = getTodayEnd();
        date = DateUtils.addDays(date, 1);
        return date;
    }

    public static Date getDateTime(String input) {
        // Inside a Struts action the request locale is used; outside one, for example from main,
        // the JVM default locale is used.
        ActionContext context = ActionContext.getContext();
        Locale locale;
        if (context == null) {
            locale = Locale.getDefault();
        } else {
            locale = (Locale) context.get(ActionContext.LOCALE);
        }
        DateFormat[] dfs = getDateFormats(locale);
        // The first format that parses wins, and DateFormat.parse(String) needs only a prefix to
        // match. That is why the yyyy-MM-dd'T'HH:mm:ss pattern comes first: tried after
        // yyyy-MM-dd, such text would parse as a bare date and lose its time.
        for (DateFormat df : dfs) {
            try {
                Date check = df.parse(input);
                if (check == null) {
                    continue;
                }
                return check;
            } catch (ParseException ignore) {
                //ignore
            }
        }
        // Null here reaches the setter, which stores it and so removes that bound.
        return null;
    }

    private static DateFormat[] getDateFormats(Locale locale) {
        // A fresh set of formatters is built on each call, so no SimpleDateFormat instance is
        // shared between calls or threads.
        DateFormat shortD = new SimpleDateFormat("yyyy-MM-dd");
        final DateFormat dt1 = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, locale);
        final DateFormat dt2 = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
        final DateFormat dt3 = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        final DateFormat d1 = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        final DateFormat d2 = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        final DateFormat d3 = DateFormat.getDateInstance(DateFormat.LONG, locale);
        final DateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return new DateFormat[] {rfc3339, shortD, dt1, dt2, dt3, d1, d2, d3};

    }

    /**
     * Keywords:
     * now         current time
     * today       start of today
     * today_e     today 23:59:59
     * yesterday   start of yesterday
     * yesterday_e yesterday 23:59:59
     * tomorrow    start of tomorrow
     * tomorrow_e  tomorrow 23:59:59
     *
     * @param maxV may be a string representing a key word
     */
    public void setMax(String maxV) {
        this.max = getDate(maxV);
    }

    public Date getMax() {
        return max;
    }

    /**
     * Resolved the same way as setMax; an unrecognised string leaves min null.
     */
    public void setMin(String minV) {
        this.min = getDate(minV);
    }

    public Date getMin() {
        return min;
    }


    /**
     * Prints each keyword's resolved date so the resolution can be checked by hand against the
     * clock.
     */
    public static void main(String[] args) {
        System.out.println(DateRangeFieldValidator.getDate("now"));
        System.out.println(DateRangeFieldValidator.getDate("today"));
        System.out.println(DateRangeFieldValidator.getDate("today_e"));
        System.out.println(DateRangeFieldValidator.getDate("tomorrow"));
        System.out.println(DateRangeFieldValidator.getDate("tomorrow_e"));
        System.out.println(DateRangeFieldValidator.getDate("yesterday"));
        System.out.println(DateRangeFieldValidator.getDate("yesterday_e"));

    }
}
