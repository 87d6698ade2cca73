package com.syritix.browser;

import com.syritix.application.MyApplication;
import com.syritix.tools.Tools;
import com.syritix.utils.MyToast;

import org.json.JSONObject;

class JSHandler$4 implements Runnable 
{
	 final JSHandler this$0;
	 final JSONObject val$jsonObject;
	
	 JSHandler$4(JSHandler handler, JSONObject jsonObject) 
	 {
	    this.this$0 = handler;
	    this.val$jsonObject = jsonObject;
	  }
	
	  public void run() 
	  {
		  MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(this.val$jsonObject.optString("message")));
	  }
}
