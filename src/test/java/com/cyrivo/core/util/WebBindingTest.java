/*
 * Checks how the "birthday" request parameter binds to User's birthday in the web context from
 * web-context.xml, by calling /user through MockMvc and comparing the controller's text reply.
 */
package com.cyrivo.core.util;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:web-context.xml")
public class WebBindingTest {

	@Autowired
	private WebApplicationContext context;

	private void expectBirthday(String birthday, String bound) throws Exception {
		// A fresh MockMvc is built from the autowired context on each call, so each case runs on
		// its own.
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		// Status 200 is expected even for bad input, because the controller reports a bind failure
		// as the body "error" instead of failing the request.
		mvc.perform(get("/user").param("birthday", birthday)).andExpect(status().isOk())
				.andExpect(content().string(bound));
	}

	@Test
	public void datesBindFromRequestParameters() throws Exception {
		// A date without a time binds to midnight, a blank value binds to null, and text with
		// trailing characters is rejected rather than parsed by prefix.
		expectBirthday("2020-01-02", "2020-01-02 00:00:00");
		expectBirthday("2020-01-02 10:20:30", "2020-01-02 10:20:30");
		expectBirthday(" ", "null");
		expectBirthday("tomorrow", "error");
		expectBirthday("2020-01-02x", "error");
	}
}
