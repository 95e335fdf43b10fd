// Stand-in for the Facebook SDK, which needs support libraries no registry here serves and a
// service that can't be reached: it logs the call.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
		Log.i("FacebookSdk", "sdkInitialize");
	}
}
