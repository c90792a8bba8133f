/*
 * Turns objects into JSON strings with one Gson instance that has extra adapters for Date,
 * Calendar and GregorianCalendar. The result is either the bare object or an EJsonDataResult
 * wrapper that adds a status code and a status message.
 */
package com.baidu.lego.web.spi;

import com.baidu.bjf.util.CalendarSerializer;
import com.baidu.bjf.util.DateSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 默认Json转换
 */
public class EJsonConverter {
    
    private static final int STATUS_OK = 0;
    
    private Gson gson;
    
    /**
     * 构造方法.默认转换器,使用GsonBuilder
     */
    public EJsonConverter() {
        // GregorianCalendar needs its own registration because Gson's registerTypeAdapter matches
        // only the exact type, so the Calendar adapter alone would not cover GregorianCalendar
        // values.
        this.gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(Calendar.class, new CalendarSerializer())
                .registerTypeAdapter(GregorianCalendar.class, new CalendarSerializer())
                .create();
    }
    
    public String toJson(int status, Object data, String statusInfo) {
        EJsonDataResult edr = new EJsonDataResult(status, statusInfo, data);
        return gson.toJson(edr);
    }
    
    public String toJson(Object data) {
        // Success shortcut with status 0 and a null message; a plain GsonBuilder does not write
        // null fields, so the message is left out of the JSON.
        return toJson(STATUS_OK, data, null);
    }
    
    public String toSimpleJson(Object data) {
        return gson.toJson(data);
    }
}
