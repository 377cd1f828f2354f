/*
 * Makes each web data binder it initializes convert request values bound to Date properties
 * through DateConvertEditor.
 */
package com.cyrivo.core.util;

import java.util.Date;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.support.WebBindingInitializer;
import org.springframework.web.context.request.WebRequest;

public class WebBinding implements WebBindingInitializer {
	public WebBinding() {
		
	}
	
	/**
	 * 1、日期转换
	 */
	public void initBinder(WebDataBinder binder, WebRequest request) {
		// A new editor instance is created on every call, so separate binders never share one.
		binder.registerCustomEditor(Date.class,new DateConvertEditor());
	}
}
