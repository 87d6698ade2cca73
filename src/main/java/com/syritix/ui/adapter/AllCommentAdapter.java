/*
 * Binds each comment row by its comment_type: "2" is an activity entry showing its title, theme
 * and end time with no like button, "3" is a gift, "4" is a red ticket, and anything else is plain
 * text, with "1" also showing a chapter name. The ids list holds the comment ids liked through
 * this adapter, and each bind colours the like icon from it, so the liked look survives row
 * recycling until clearIds is called. Tapping like checks for a logged-in user, sends sendZan, and
 * on status 1 records the id and shows the count returned by the server. Tapping a row opens
 * CommentDetailActivity, or an activity web page for type "2".
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.entity.AllComment;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.CommentDetailActivity;
import com.syritix.ui.widght.GoodView;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;
import com.syritix.utils.StringUtils;
import com.syritix.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//全部评论列表适配器（包含活动）
public class AllCommentAdapter extends BaseQuickAdapter<AllComment.ListBean, AllCommentAdapter.ViewHoler> {
    Context context;
    /**
     * Comment ids liked in this adapter's lifetime; entries are only added and are removed only by
     * clearIds.
     */
    List<String> ids = new ArrayList<>();

    public AllCommentAdapter(int layoutResId, @Nullable List<AllComment.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Forgets all recorded likes, so rows bound after this show the grey icon until liked again.
     */
    public void clearIds() {
        ids.clear();
    }

    @Override
    protected void convert(final ViewHoler helper, final AllComment.ListBean listBean) {
        if (listBean.getComment_type().equals("1")) {
            helper.chapter_name.setVisibility(View.VISIBLE);
            helper.chapter_name.setText(listBean.getChaptername());
        } else {
            helper.chapter_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(listBean.getHighlight_flag()) && listBean.getHighlight_flag().equals("1")) {
            helper.jinghua.setVisibility(View.VISIBLE);
        } else {
            helper.jinghua.setVisibility(View.GONE);
        }
        //isauthor : 是否作者
        if (listBean.isIsauthor()) {
            helper.usercard.setVisibility(View.VISIBLE);
            helper.usercard.setText("作者");
        } else {
            if(listBean.getLevel()!=0){//返回的等级为0：表示证明没有等级
                helper.usercard.setVisibility(View.VISIBLE);
                // For example, level 3 shows "LV3"; the author label wins over any level.
                helper.usercard.setText("LV" + listBean.getLevel());
            } else{
                helper.usercard.setVisibility(View.GONE);
            }
        }
        //用户名
        helper.nickname.setText(listBean.getNickname());
        //头像
        GlideUtils.getInstance().loadImage(listBean.getAvatar(), helper.imageView);
        // Non-activity rows: counts, time, like button and content.
        if (!listBean.getComment_type().equals("2")) {
            helper.zan_num.setText(listBean.getZan_amount());//点赞
            helper.comment_num.setText(listBean.getReply_amount());//评论数
            long creationDate = 0;
            // A value with fewer than 13 digits is taken as seconds and scaled to milliseconds;
            // for example "1234567890" becomes 1234567890000, while a 13-digit value is used as
            // is.
            if (listBean.getCreation_date().length() < 13) {
                creationDate = StringUtils.stringConvertLong(listBean.getCreation_date()) * 1000;
            } else {
                creationDate = StringUtils.stringConvertLong(listBean.getCreation_date());
            }
            helper.when.setText(TimeUtils.getTimeFormatText(new Date(creationDate)));
            // doublesort "1" replaces the time with the notice label.
            if(!TextUtils.isEmpty(listBean.getDoublesort()) && listBean.getDoublesort().equals("1")){
                helper.notice.setVisibility(View.VISIBLE);
                helper.when.setVisibility(View.GONE);
            }else {
                helper.when.setVisibility(View.VISIBLE);
                helper.notice.setVisibility(View.GONE);
            }
            try {
                // Like state comes only from the local ids list, not from the bean.
                if (ids.contains(listBean.getComment_id())) {
                    helper.img_praise.setImageResource(R.drawable.good_checked);
                    helper.zan_num.setTextColor(Color.parseColor("#C62828"));
                } else {
                    helper.img_praise.setImageResource(R.drawable.ic_zan_grey);
                    helper.zan_num.setTextColor(Color.parseColor("#767676"));
                }
            } catch (Exception e) {
            }
            helper.zan_button.setVisibility(View.VISIBLE);
            helper.activity_content.setVisibility(View.GONE);
            helper.parse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication myApplication = MyApplication.getMyApplication();
                    // A missing user or an empty usercode opens the PHONE_LOGIN page instead of
                    // liking.
                    if (myApplication.getUserEntity(MyApplication.getMyApplication()) == null || myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length() == 0) {
                        Tools.openBroActivity(context, Constant.PHONE_LOGIN);
                    } else {
                        // The request is sent only while the displayed count text equals the
                        // bean's zan_amount.
                        if (helper.zan_num.getText().equals(listBean.getZan_amount())) {
                            RetrofitWithStringHelper.getService().sendZan(listBean.getBid(), listBean.getComment_id()).
                                    doOnSuccess(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                        }
                                    }).compose(RxUtil::toSimpleSingle).subscribe(s -> {
                                try {
                                    JSONObject object = new JSONObject(s);
                                    // On status 1 the id is recorded, a "+1" GoodView floats over
                                    // the icon, and the bean and label take the server's
                                    // zan_amount. Any other status shows the server message,
                                    // passed through convertToCurrentLanguage, in a toast.
                                    if (object.getInt("status") == 1) {
                                        ids.add(listBean.getComment_id());
                                        //点赞+1的显示
                                        GoodView goodView = new GoodView(context);
                                        helper.img_praise.setImageResource(R.drawable.good_checked);
                                        goodView.setText("+1");
                                        goodView.show(helper.img_praise);
                                        // If the response lacks zan_amount the old count stays,
                                        // but the icon and text still turn red.
                                        try {
                                            listBean.setZan_amount(object.getString("zan_amount"));
                                            helper.zan_num.setText(object.getString("zan_amount"));
                                        } catch (Exception e) {
                                        }
                                        helper.zan_num.setTextColor(Color.parseColor("#C62828"));
                                    } else {
                                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(object.optString("message")));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }, e -> e.printStackTrace());
                        }
                    }
                }
            });
            if (listBean.getComment_type().equals("3")) {//礼物
                helper.content.setVisibility(View.GONE);
                helper.liwu.setVisibility(View.VISIBLE);
                helper.content_liwu.setText(listBean.getProcontent());
                // For example, proname "X" and pronum "5" give the title "打赏X5".
                helper.liwu_title.setText("打赏" + listBean.getProname() + listBean.getPronum());
                GlideUtils.getInstance().loadImage(listBean.getPropic(), helper.liwu_image);
            } else if (listBean.getComment_type().equals("4")) {//红票
                helper.content.setVisibility(View.GONE);
                helper.liwu.setVisibility(View.VISIBLE);
                helper.content_liwu.setText(listBean.getProcontent());
                helper.liwu_title.setText("红票+" + listBean.getPronum());
                GlideUtils.getInstance().loadImage(listBean.getPropic(), helper.liwu_image);
            } else {//普通评论
                helper.content.setVisibility(View.VISIBLE);
                helper.liwu.setVisibility(View.GONE);
                helper.content.setText(listBean.getContent());
            }
        } else {
            // Activity rows: the notice label shows only when gonggaoisfinished is "0".
            helper.when.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(listBean.getGonggaoisfinished()) && listBean.getGonggaoisfinished().equals("0")){
                helper.notice.setVisibility(View.VISIBLE);
            }else {
                helper.notice.setVisibility(View.GONE);
            }
            helper.content.setVisibility(View.GONE);
            helper.zan_button.setVisibility(View.GONE);
            helper.activity_content.setVisibility(View.VISIBLE);
            helper.activity_title.setText(listBean.getActive_title());
            helper.activity_type.setText(listBean.getTheme());
            helper.activity_time.setText(listBean.getEnd_time());
        }
        helper.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-activity rows pass comment_id, bid, activity_id and the whole bean as "data"
                // to the detail screen.
                if (!listBean.getComment_type().equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(context, CommentDetailActivity.class);
                    //传评论id过去
                    intent.putExtra("comment_id", listBean.getComment_id());
                    intent.putExtra("bid", listBean.getBid());
                    intent.putExtra("activity_id", listBean.getActive_id());
                    Bundle b = new Bundle();
                    b.putSerializable("data", listBean);
                    intent.putExtras(b);
                    context.startActivity(intent);
                } else {
                    // For example, active_id 12 and comment_id 34 open "activity/12/34.html".
                    Tools.openBroActivity(context, "activity/" + listBean.getActive_id() + "/" + listBean.getComment_id() + ".html");
                }
            }
        });
    }

    /**
     * Looks up each row view once when the holder is created, so convert only sets values.
     */
    class ViewHoler extends BaseViewHolder {
        TextView jinghua;
        RelativeLayout comment;
        RelativeLayout parse;
        ImageView img_praise;
        CircleImageView imageView;
        TextView nickname, content, zan_num, comment_num, usercard, when;
        RelativeLayout liwu;
        CircleImageView liwu_image;
        TextView liwu_title, content_liwu;
        TextView chapter_name,notice;

        RelativeLayout zan_button;
        RelativeLayout activity_content;
        TextView activity_type, activity_title, activity_time;
        LinearLayout root;

        public ViewHoler(View view) {
            super(view);
            jinghua = view.findViewById(R.id.jinghua);
            comment = view.findViewById(R.id.comment);
            parse = view.findViewById(R.id.parse);
            img_praise = view.findViewById(R.id.img_praise);
            imageView = view.findViewById(R.id.person_upload_icon);
            nickname = view.findViewById(R.id.nickname);
            content = view.findViewById(R.id.content);
            zan_num = view.findViewById(R.id.zan_num);
            comment_num = view.findViewById(R.id.comment_num);
            usercard = view.findViewById(R.id.usercard);
            when = view.findViewById(R.id.when);
            liwu = view.findViewById(R.id.liwu);
            liwu_image = view.findViewById(R.id.liwu_image);
            liwu_title = view.findViewById(R.id.liwu_title);
            content_liwu = view.findViewById(R.id.content_liwu);
            chapter_name = view.findViewById(R.id.chapter_name);
            notice = view.findViewById(R.id.notice);

            zan_button = view.findViewById(R.id.zan_button);
            activity_content = view.findViewById(R.id.activity_content);
            activity_type = view.findViewById(R.id.activity_type);
            activity_title = view.findViewById(R.id.activity_title);
            activity_time = view.findViewById(R.id.activity_time);
            root = view.findViewById(R.id.root);
        }
    }
}
