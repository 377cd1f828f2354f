/*
 * Binds request parameters into a User and returns its birthday as text.
 */
package com.cyrivo.example;

import java.text.SimpleDateFormat;

import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 示例Controller：绑定User表单，返回绑定得到的birthday
 */
@Controller
public class UserController {

	@RequestMapping("/user")
	@ResponseBody
	public String bind(User user, BindingResult result) {
		// Only birthday errors are checked, so errors on other fields still reach the formatting
		// below.
		if (result.hasFieldErrors("birthday")) {
			return "error";
		}
		// Non-null dates come back as yyyy-MM-dd HH:mm:ss, so date-only input shows 00:00:00.
		return user.getBirthday() == null ? "null" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(user
				.getBirthday());
	}
}
