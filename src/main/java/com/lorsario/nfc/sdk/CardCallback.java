/*
 * Receives card-reading outcomes, either an error code with a message or a success code with
 * result fields.
 */
package com.lorsario.nfc.sdk;

import java.util.Map;

public interface CardCallback {
	void onError(ErrorCode state, String errorMsg);
	void onSuccess(SuccessCode state, Map<String, Object> data);
}
