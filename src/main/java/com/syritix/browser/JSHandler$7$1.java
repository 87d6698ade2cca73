package com.syritix.browser;

import com.syritix.entity.InviteResult;

import io.reactivex.functions.Consumer;

class JSHandler$7$1 implements Consumer<InviteResult> 
{
	final JSHandler$7 this$1;
	
	JSHandler$7$1(JSHandler$7 listener)
	{
		this.this$1 = listener;
	}
	
	public void accept(InviteResult response) throws Exception {}
}
