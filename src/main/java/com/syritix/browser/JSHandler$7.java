package com.syritix.browser;

import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.dialog.InputInviteCodeDialog;
import com.syritix.tools.Tools;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;

class JSHandler$7 implements InputInviteCodeDialog.confirmClickListener {
	final JSHandler this$0;

	JSHandler$7(JSHandler handler) {
		this.this$0 = handler;
	}

	public void click(String code) {
		if (code.length() == 0) {
			MyToast.showShortToast(this.this$0.mContext,
					Tools.convertToCurrentLanguage("邀请码不能为空"));
			return;
		}
		RetrofitWithGsonHelper.getService().submitinviteCode(code, "1")
				.doOnSuccess(new JSHandler$7$1(this)).compose(RxUtil::toSimpleSingle)
				.subscribe((result) -> {
					AppUtils.runOnUI(new JSHandler$7$2(this, result));
				}, (throwable) -> {
							AppUtils.runOnUI(new JSHandler$7$3(this));
							throwable.printStackTrace();
						});
	}
}
