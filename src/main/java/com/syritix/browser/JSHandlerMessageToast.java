/*
 * Shows the "message" field of a JSON object as a short, translated toast using the application
 * context; optString gives "" when the field is missing.
 */
package com.syritix.browser;

import com.syritix.application.MyApplication;
import com.syritix.tools.Tools;
import com.syritix.utils.MyToast;

import org.json.JSONObject;

class JSHandlerMessageToast implements Runnable 
{
	 final JSHandler handler;
	 final JSONObject jsonObject;
	
	 JSHandlerMessageToast(JSHandler handler, JSONObject jsonObject) 
	 {
	    this.handler = handler;
	    this.jsonObject = jsonObject;
	  }
	
	  public void run() 
	  {
		  MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(this.jsonObject.optString("message")));
	  }
}
