/*
 * Converts text to a Date for property binding: blank text gives null, and anything unparsable
 * throws IllegalArgumentException.
 */
package com.cyrivo.core.util;

import java.beans.PropertyEditorSupport;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 日期转换：yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 格式的文本转换为Date，空白文本转换为null，其他文本抛出IllegalArgumentException
 */
public class DateConvertEditor extends PropertyEditorSupport {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	@Override
	public void setAsText(String text) {
		if (StringUtils.isBlank(text)) {
			setValue(null);
			return;
		}
		String value = text.trim();
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(value, position);
			// Strict parsing rejects out-of-range fields. The position check rejects text left
			// over after a partial parse, so a date-only value fails the first pattern and matches
			// the second.
			if (date != null && position.getIndex() == value.length()) {
				setValue(date);
				return;
			}
		}
		throw new IllegalArgumentException("Could not parse date: " + text);
	}
}
