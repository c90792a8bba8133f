/*
 * Stand-in for the outside framework's Gson calendar serializer, which can't be had here: writes
 * a Calendar's time as "yyyy-MM-dd HH:mm:ss".
 */
package com.baidu.bjf.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Calendar;

public class CalendarSerializer implements JsonSerializer<Calendar> {

	public JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {
		return new DateSerializer().serialize(src.getTime(), typeOfSrc, context);
	}
}
