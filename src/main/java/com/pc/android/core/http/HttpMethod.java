package com.pc.android.core.http;

/**
 * How a BaseRequest sends its params: GET in the query, POST as a form.
 */
public enum HttpMethod {
	/**
	 * GET appends the params to the URL, after "?" or after "&" when a query is already there.
	 */
	GET,
	POST
}
