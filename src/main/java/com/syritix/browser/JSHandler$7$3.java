package com.syritix.browser;

class JSHandler$7$3 implements Runnable 
{
	final JSHandler$7 this$1;
	
	JSHandler$7$3(JSHandler$7 listener) 
	{
		this.this$1 = listener;
	}
	
	  public void run() 
	  {
	    if (this.this$1.this$0.codeDialog != null) 
	    {
	    	this.this$1.this$0.codeDialog.dismiss();
	    }
	}
}
