/*
 * Declares the user center contract. The presenter loads user info, sign-in status, messages, a
 * cached menu, tasks and rewards, the center dialog and VIP recharge, and it uploads a new avatar.
 * The view receives each result through its own callback. Every member of PersonContactWithNoGlod
 * appears here with the same signature, alongside the task, button, dialog and VIP members.
 */
package com.syritix.ui.view;

import android.graphics.Bitmap;
import android.net.Uri;

import com.syritix.base.BaseContract;
import com.syritix.entity.BookEntity;
import com.syritix.entity.CheckPointEntity;
import com.syritix.entity.DialogEntity;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.entity.PersonMenuGroupEntity;
import com.syritix.entity.TaskGetRewardEntity;
import com.syritix.entity.TaskGoEntity;
import com.syritix.entity.TaskGroupEntity;
import com.syritix.entity.UploadResult;
import com.syritix.entity.UserEntity;
import com.syritix.entity.UserMessageEntity;

import java.util.List;

public interface PersonContact {
    interface PersonView extends BaseContract.BaseView {
        void getUserInfo(UserEntity userEntity);
        void getUserSignInStatus(CheckPointEntity checkPointEntity);
        void getBookInfo(BookEntity bookEntity ,String cid);
        void getMessageNumber(UserMessageEntity userMessageEntity);
        void getPersonMenuList(List<PersonMenuEntity> personMenuEntityList);
        void getTaskSucess(List<TaskGroupEntity> taskGroupEntityList);

        /**
         * getTaskGoSuccess carries a book id alongside the task result, and getBookInfo likewise
         * pairs the entity with a separate cid string.
         */
        void getTaskGoSuccess(TaskGoEntity taskGoEntity,String bookId);
        void getTaskRewardResult(TaskGetRewardEntity taskGetRewardEntity);
        void getTaskDialogBook(TaskGoEntity taskGoEntity);
        void dismissUploadDialog();
        void updateUserIcon(UploadResult uploadResult);
        void requestUserButton(List<PersonMenuGroupEntity> personMenuGroupEntities);
        void dialogMessage(DialogEntity dialog);
        void vipRechargeResult(String results);
    }

    interface PersonPresenter<T> extends BaseContract.BasePresenter<PersonView> {
        void getUserInfo();
        void getUserSignInStatus();
        void getUserMessage();
        void readCachePersonMenu();
        void getTaskList();
        void getTaskGo(String type);

        void getTaskDialog(String taskid,String status,String type);
        void getTaskReward(String id);
        /**
         * Takes the image as a Bitmap, a path string and a Uri together. The outcome arrives
         * through updateUserIcon as an UploadResult, while dismissUploadDialog carries no data.
         */
        void uploadUserIcon(Bitmap imgBitmap,String pathStr, Uri uri);
        void requestUserButton();
        void getusercentertanchuang();
        void sendVipRecharge();
    }
}
