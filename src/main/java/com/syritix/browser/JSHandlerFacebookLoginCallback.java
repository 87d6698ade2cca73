/*
 * Handles the outcome of a Facebook login for the page's JSHandler bridge. Cancel and error only
 * show a short toast. On success, the current token's user id is sent to the app's Facebook login
 * endpoint on a new thread. A response with status 1 is passed to the handler to save the user
 * info, and two bus events are posted so the web page and the user info refresh. Any other status
 * shows the server message.
 */
package com.syritix.browser;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.entity.RefreshUserInfoMessage;
import com.syritix.event.Event;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;

class JSHandlerFacebookLoginCallback implements FacebookCallback<LoginResult> 
{
	final JSHandler handler;
	
	JSHandlerFacebookLoginCallback(JSHandler handler) 
	{
		this.handler = handler;
	}
	
	public void onCancel() 
	{
		MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_canceled));
	}
	
	public void onError(FacebookException exception) 
	{
		exception.printStackTrace();
		MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_error));
	}
	
	public void onSuccess(LoginResult loginResult) 
	{
		// The SDK's current token is read instead of loginResult. If it is null, nothing is sent
		// and no toast is shown.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken != null)
		{
			RetrofitWithGsonHelper.getService().loginByFaceBook(accessToken.getUserId())
			.compose(RxUtil::toNewThreadSingle)
			.subscribe(commentResponse -> {
						if (commentResponse.getStatus() == 1)
						{
							handler.saveUserInfo(commentResponse);
							RxBus.getInstance().post(new Event.WebRefesh());
							RxBus.getInstance().post(new RefreshUserInfoMessage());

						} 
						else 
						{
							// Prefixing "" turns a null message into the text "null" rather than
							// passing null to the toast.
							MyToast.showShortToast(MyApplication.getMyApplication(), "" + commentResponse.getMessage());
						}
					}, Throwable::printStackTrace);
		}
	}
}
