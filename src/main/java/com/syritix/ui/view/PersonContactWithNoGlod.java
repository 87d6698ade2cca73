/*
 * Declares a smaller user center contract covering only profile, sign-in status, messages, the
 * cached menu and avatar upload. Each member also appears with the same signature in
 * PersonContact, but the two are separate interfaces, so an implementation of one does not satisfy
 * the other.
 */
package com.syritix.ui.view;

import android.graphics.Bitmap;
import android.net.Uri;

import com.syritix.base.BaseContract;
import com.syritix.entity.CheckPointEntity;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.entity.UploadResult;
import com.syritix.entity.UserEntity;
import com.syritix.entity.UserMessageEntity;

import java.util.List;

public interface PersonContactWithNoGlod {
    interface PersonView extends BaseContract.BaseView {
        void getUserInfo(UserEntity userEntity);

        void getUserSignInStatus(CheckPointEntity checkPointEntity);

        void getMessageNumber(UserMessageEntity userMessageEntity);

        void getPersonMenuList(List<PersonMenuEntity> personMenuEntityList);

        void dismissUploadDialog();

        void updateUserIcon(UploadResult uploadResult);
    }

    interface PersonPresenter<T> extends BaseContract.BasePresenter<PersonView> {
        void getUserInfo();

        void getUserSignInStatus();

        void getUserMessage();

        void readCachePersonMenu();

        void uploadUserIcon(Bitmap imgBitmap, String pathStr, Uri uri);

    }
}
