/* Stand-in for the Facebook SDK 3 Response, handed to request callbacks (see Request). */
package com.facebook;

public class Response {
	Response() {
	}
}
