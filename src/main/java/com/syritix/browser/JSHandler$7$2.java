package com.syritix.browser;

import com.syritix.R;
import com.syritix.dialog.InvitedSuccessDialog;
import com.syritix.entity.InviteResult;
import com.syritix.tools.Tools;
import com.syritix.utils.MyToast;

class JSHandler$7$2 implements Runnable 
{
	final JSHandler$7 this$1;
	final InviteResult val$response;
	
	JSHandler$7$2(JSHandler$7 listener, InviteResult inviteResult)
    {
		this.this$1 = listener;
		this.val$response = inviteResult;
	}
	
	  public void run() 
	  {
		    if (this.this$1.this$0.codeDialog != null) {
		    	this.this$1.this$0.codeDialog.dismiss();
		    }
		    if (this.val$response != null)
		    {
		    	if (this.val$response.getStatus() == 1)
		    	{
		    		InvitedSuccessDialog dialog = new InvitedSuccessDialog(this.this$1.this$0.mContext, R.style.AppraiseDialog);
		    		dialog.setCanceledOnTouchOutside(false);
		    		dialog.show();
		    		dialog.setData(this.val$response);
		    	}
		    	else 
		    	{
		    		MyToast.showShortToast(this.this$1.this$0.mContext, Tools.convertToCurrentLanguage(this.val$response.getMessage()));
		    	}
		      
		    }
	  }
}
