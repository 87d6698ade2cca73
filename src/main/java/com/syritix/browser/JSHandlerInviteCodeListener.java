/*
 * Handles the confirm button of the invite-code dialog that JSHandler shows, sharing its mContext
 * and codeDialog. An empty code only raises a toast. Any other code is submitted to the server
 * with "1". The reply is handled on the UI thread: the dialog is closed, then a success dialog or
 * the server's message is shown. A failed request only closes the dialog and prints the error.
 */
package com.syritix.browser;

import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.dialog.InputInviteCodeDialog;
import com.syritix.dialog.InvitedSuccessDialog;
import com.syritix.entity.InviteResult;
import com.syritix.tools.Tools;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

class JSHandlerInviteCodeListener implements InputInviteCodeDialog.confirmClickListener {
	final JSHandler handler;

	JSHandlerInviteCodeListener(JSHandler handler) {
		this.handler = handler;
	}

	public void click(String code) {
		// Nothing is sent for an empty code, and the dialog stays open so the user can type one.
		if (code.length() == 0) {
			MyToast.showShortToast(this.handler.mContext,
					Tools.convertToCurrentLanguage("邀请码不能为空"));
			return;
		}
		// The success and failure callbacks each post their UI work through AppUtils.runOnUI
		// instead of touching views directly.
		RetrofitWithGsonHelper.getService().submitinviteCode(code, "1")
				.doOnSuccess(new IgnoreResult(this)).compose(RxUtil::toSimpleSingle)
				.subscribe((result) -> {
					AppUtils.runOnUI(new ShowInviteResult(this, result));
				}, (throwable) -> {
							AppUtils.runOnUI(new DismissCodeDialog(this));
							throwable.printStackTrace();
						});
	}

	private static class IgnoreResult implements Consumer<InviteResult> 
	{
		final JSHandlerInviteCodeListener listener;

		IgnoreResult(JSHandlerInviteCodeListener listener)
		{
			this.listener = listener;
		}

		public void accept(InviteResult response) throws Exception {}
	}

	private static class ShowInviteResult implements Runnable 
	{
		final JSHandlerInviteCodeListener listener;
		final InviteResult response;

		ShowInviteResult(JSHandlerInviteCodeListener listener, InviteResult inviteResult)
	    {
			this.listener = listener;
			this.response = inviteResult;
		}

		  public void run() 
		  {
			    // codeDialog may already be null, so it is checked before dismiss.
			    if (this.listener.handler.codeDialog != null) {
			    	this.listener.handler.codeDialog.dismiss();
			    }
			    // A null reply closes the dialog and shows nothing.
			    if (this.response != null)
			    {
			    	// Status 1 opens the success dialog, which cannot be closed by touching
			    	// outside it; any other status shows the server's message, translated.
			    	if (this.response.getStatus() == 1)
			    	{
			    		InvitedSuccessDialog dialog = new InvitedSuccessDialog(this.listener.handler.mContext, R.style.AppraiseDialog);
			    		dialog.setCanceledOnTouchOutside(false);
			    		dialog.show();
			    		dialog.setData(this.response);
			    	}
			    	else 
			    	{
			    		MyToast.showShortToast(this.listener.handler.mContext, Tools.convertToCurrentLanguage(this.response.getMessage()));
			    	}

			    }
		  }
	}

	private static class DismissCodeDialog implements Runnable 
	{
		final JSHandlerInviteCodeListener listener;

		DismissCodeDialog(JSHandlerInviteCodeListener listener) 
		{
			this.listener = listener;
		}

		  public void run() 
		  {
		    if (this.listener.handler.codeDialog != null) 
		    {
		    	this.listener.handler.codeDialog.dismiss();
		    }
		}
	}
}
