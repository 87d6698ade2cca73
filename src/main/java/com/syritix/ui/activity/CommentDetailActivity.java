/*
 * Shows one comment thread with its replies. Intent extras supply the book id, comment id and
 * activity id. `queryData` fetches the main post plus one page of replies; on success
 * `queryDataSuccess` merges the page into `listBeans` and rebuilds the header, and `view4` then
 * fills the header from `zhutieinfoBean`. Shared state (`pagenum`, the order flag `xu`,
 * `listBeans` and the reply target `reply_uid`/`reply_name`) is read and changed by paging,
 * sorting, reply-item taps, the keyboard listener and `applyComment`, which posts a reply and
 * reloads from page 1.
 */
package com.syritix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.base.Constant;
import com.syritix.entity.AllComment;
import com.syritix.entity.BookComment;
import com.syritix.entity.ReplyComment;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.ReplyCommentAdapter;
import com.syritix.ui.widght.GoodView;
import com.syritix.utils.KeyboardUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;
import com.syritix.utils.RxUtil;
import com.syritix.utils.SoftKeyBoardListener;
import com.syritix.utils.StringUtils;
import com.syritix.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:评论详情
 */
public class CommentDetailActivity extends BaseActivity{

    /**
     * Header widgets are bound from `headView` in `initHeadView`, so they stay null until that
     * runs; `view4` uses them and must come after it.
     */
    RelativeLayout activity_content,comment,liwu,parse;
    CircleImageView liwu_image,imageView;
    TextView content_liwu,activity_type,activity_title,activity_time,jinghua,liwu_title,nickname,content,zan_num,comment_num,usercard,when,notice,chapter_name;

    private RecyclerView recyclerview;

    private String bid;
    private String comment_id;
    private String activity_id;
    private ReplyCommentAdapter adapter;
    private List<ReplyComment.ListBean> listBeans;
    private Button reply_add;
    /**
     * The sort control in the header toggles this, and `queryDataSuccess` checks it so appended
     * pages keep the current order.
     */
    private int xu=0;//0顺序 1倒序
    private EditText reply_edit;
    private LinearLayout rl_inputdlg_view;
    /**
     * Holds the page last loaded or being requested; it is reset to 1 after a successful reply and
     * stepped back when a later page fails.
     */
    private int pagenum = 1;//当前页
    private int pagesize = 15;//页面元素
    private View headView;

    /**
     * These three extras are read only in `applyComment` to find the post author's uid and
     * nickname, checked in this order before `zhutieinfoBean`.
     */
    private AllComment.ListBean listBean=null;//旧版评论参数
    private BookComment.CommentListBean data=null;//旧版评论参数
    private BookComment.GonggaoListBean datano=null;//通告数据
    RelativeLayout zan_button;
    ImageView img_praise;

    /**
     * The reply target is set by tapping a reply item and cleared when the keyboard hides, so it
     * only lasts while the keyboard stays open; when null the reply goes to the post.
     */
    private String reply_uid;
    private String reply_name;
    /**
     * This is the main post from the latest successful `getreply` response, replaced on every
     * refresh.
     */
    ReplyComment.ZhutieinfoBean zhutieinfoBean;

    @Override
    protected void initData() {
        // Loads the first page, which needs `bid` already read by `getIntentData` in
        // `configViews`.
        queryData();
    }

    @Override
    protected void configViews() {
        // A failure to set up the title bar is caught so the rest of the view setup still runs.
        try {
            ImmersionBar.setTitleBar(this,getView(R.id.top_nav));
        } catch (Exception e) {
            e.printStackTrace();
        }
        reply_add=findViewById(R.id.reply_add);
        reply_edit=findViewById(R.id.reply_edit);
        rl_inputdlg_view=findViewById(R.id.rl_inputdlg_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reply_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input shows a toast and sends nothing.
                if (TextUtils.isEmpty(reply_edit.getText().toString().trim())){
                    MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.shuru));
                    return;
                }
                applyComment();
            }
        });
        //按下时半透明
        reply_add.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dims the button while pressed or dragged; returning false lets the click
                // listener still fire.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1.0f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setAlpha(0.6f);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        //键盘弹出事件
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                // The "reply to" hint appears only when a reply item was tapped before the
                // keyboard opened.
                if (!TextUtils.isEmpty(reply_uid)){
                    reply_edit.setHint(getString(R.string.huifu)+reply_name);
                }

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard drops the reply target, so the next send goes to the main
                // post unless an item is tapped again.
                reply_uid=null;
                reply_name=null;
                reply_edit.setHint(R.string.laishuoyiju);
            }
        });
        // This must come after `rl_inputdlg_view` is found above, because `getIntentData` sets its
        // visibility.
        getIntentData();
        initView();
        // The adapter keeps this same list; later code mutates it in place and calls
        // `notifyDataSetChanged`, so it must not be reassigned.
        listBeans = new ArrayList<>();
        adapter = new ReplyCommentAdapter(R.layout.comment_item, listBeans,this);
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadding;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadding_fail;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Stores the tapped reply's author as the target, then opens the keyboard so
                // `keyBoardShow` can show their name in the hint.
                reply_uid = listBeans.get(i).getUid();
                reply_name = listBeans.get(i).getNickname();
                KeyboardUtils.showSoftInput(CommentDetailActivity.this);
            }
        });
        recyclerview.setAdapter(adapter);
    }

    /**
     * Inflates the header once and reuses it. Widgets and listeners are bound only while the
     * adapter has no header, which is the first call or after `applyComment` removes the headers.
     * The count text is refreshed on every call, for example totalnum "12" gives "共12" plus the
     * suffix string.
     */
    private void initHeadView(String totalnum) {
        if (headView==null){
            headView = LayoutInflater.from(this).inflate(R.layout.comment_detail_title, null);
        }
        if (adapter!=null&&adapter.getHeaderLayoutCount()==0){
            jinghua=headView.findViewById(R.id.jinghua);
            comment=headView.findViewById(R.id.comment);
            parse=headView.findViewById(R.id.parse);
            chapter_name=headView.findViewById(R.id.chapter_name);
            img_praise=headView.findViewById(R.id.img_praise);
            imageView=headView.findViewById(R.id.person_upload_icon);
            nickname=headView.findViewById(R.id.nickname);
            content=headView.findViewById(R.id.content);
            zan_num=headView.findViewById(R.id.zan_num);
            comment_num=headView.findViewById(R.id.comment_num);
            usercard=headView.findViewById(R.id.usercard);
            when=headView.findViewById(R.id.when);
            liwu=headView.findViewById(R.id.liwu);
            liwu_image=headView.findViewById(R.id.liwu_image);
            liwu_title=headView.findViewById(R.id.liwu_title);
            content_liwu=headView.findViewById(R.id.content_liwu);
            notice=headView.findViewById(R.id.notice);
            zan_button=headView.findViewById(R.id.zan_button);
            activity_content=headView.findViewById(R.id.activity_content);
            activity_type=headView.findViewById(R.id.activity_type);
            activity_title=headView.findViewById(R.id.activity_title);
            activity_time=headView.findViewById(R.id.activity_time);

            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply_edit.setText("");
                    KeyboardUtils.showSoftInput(CommentDetailActivity.this, reply_edit);
                }
            });

            LinearLayout layout = headView.findViewById(R.id.paixu);
            ImageView image_paixu = headView.findViewById(R.id.image_paixu);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter!=null){
                        // Flips the flag and reverses the loaded items in place, so no reload is
                        // needed; the icon shows down for server order and up for reversed.
                        if (xu==0){
                            xu=1;
                        }else {
                            xu=0;
                        }
                        Collections.reverse(listBeans);
                        adapter.notifyDataSetChanged();//刷新
                        if (xu==0){
                            image_paixu.setImageDrawable(getResources().getDrawable(R.drawable.ic_reorder_down));
                        }
                        if (xu==1){
                            image_paixu.setImageDrawable(getResources().getDrawable(R.drawable.ic_reorder_up));
                        }
                    }
                }
            });

        }
        TextView num_pinglun = headView.findViewById(R.id.num_pinglun);
        num_pinglun.setText("共"+totalnum+getString(R.string.tiaopinglun));
        // Removing before adding keeps exactly one header even when this runs on every page load.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headView);
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
    }

    /**
     * Copies `zhutieinfoBean` into the header widgets. It runs after every successful query, so
     * each visibility is set explicitly rather than assumed.
     */
    private void view4() {
        // The author label takes priority over the level badge; level 0 hides the badge and level
        // 3 shows "LV3".
        if (zhutieinfoBean.isIsauthor()){
            usercard.setVisibility(View.VISIBLE);
            usercard.setText("作者");
        }else{
            if (zhutieinfoBean.getLevel() != 0) {
                usercard.setVisibility(View.VISIBLE);
                usercard.setText("LV" + zhutieinfoBean.getLevel());
            } else {
                usercard.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(zhutieinfoBean.getHighlight_flag())&&zhutieinfoBean.getHighlight_flag().equals("1")){
            jinghua.setVisibility(View.VISIBLE);
        } else{
            jinghua.setVisibility(View.GONE);
        }

        // A doublesort of "1" replaces the time with the notice label.
        if (!TextUtils.isEmpty(zhutieinfoBean.getDoublesort()) && zhutieinfoBean.getDoublesort().equals("1")) {
            notice.setVisibility(View.VISIBLE);
            when.setVisibility(View.GONE);
        }else{
            when.setVisibility(View.VISIBLE);
            notice.setVisibility(View.GONE);
        }

        if (zhutieinfoBean.getComment_type().equals("1")){
            chapter_name.setVisibility(View.VISIBLE);
            chapter_name.setText(zhutieinfoBean.getChaptername());
        }else{
            chapter_name.setVisibility(View.GONE);
        }

        nickname.setText(zhutieinfoBean.getNickname());
        GlideUtils.getInstance().loadImage( zhutieinfoBean.getAvatar(),imageView);
        zan_num.setText(zhutieinfoBean.getZan_amount());
        comment_num.setText(zhutieinfoBean.getReply_amount());

        long time;
        // A creation date shorter than 13 characters is treated as seconds and multiplied by 1000;
        // otherwise it is already in milliseconds, so a 10-digit value x becomes x×1000.
        if (zhutieinfoBean.getCreation_date().length()<13){
            time = StringUtils.stringConvertLong(zhutieinfoBean.getCreation_date()) * 1000;
        }else{
            time = StringUtils.stringConvertLong(zhutieinfoBean.getCreation_date());
        }
        when.setText(TimeUtils.getTimeFormatText(new Date(time)));

        // These defaults are restored first because type "2" below hides the like button and shows
        // the activity block.
        zan_button.setVisibility(View.VISIBLE);
        activity_content.setVisibility(View.GONE);
        // A like needs a stored user entity with a non-empty usercode; without one the login page
        // opens instead.
        parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication myApplication=MyApplication.getMyApplication();
                if (myApplication.getUserEntity(MyApplication.getMyApplication())!=null&&myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length()!=0){
                    RetrofitWithStringHelper.getService().sendZan(zhutieinfoBean.getBid(),zhutieinfoBean.getComment_id())
                            .doOnSuccess(new Consumer<String>() {
                                @Override
                                public void accept(String o) throws Exception {

                                }
                            })
                            .compose(RxUtil::toSimpleSingle)
                            .subscribe(s->{
                                JSONObject jo;
                                try {
                                    jo = new JSONObject(s);
                                    // Status 1 plays the "+1" animation, marks the icon and turns
                                    // the count red; any other status shows the server's message.
                                    if (jo.getInt("status") == 1) {
                                        GoodView goodView = new GoodView(CommentDetailActivity.this);
                                        img_praise.setImageResource(R.drawable.good_checked);
                                        goodView.setText("+1");
                                        goodView.show(img_praise);
                                        try {
                                            // The new count comes from the post's stored amount,
                                            // not from the current text: "5" shows "6". A
                                            // non-numeric amount leaves the text unchanged.
                                            zan_num.setText(""+(Integer.parseInt(zhutieinfoBean.getZan_amount())+1));
                                        } catch (Exception e) {
                                        }
                                        zan_num.setTextColor(Color.parseColor("#C62828"));
                                    }else{
                                        MyToast.showShortToast(MyApplication.getMyApplication(), jo.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            },Throwable::printStackTrace);
                }else{
                    Tools.openBroActivity(CommentDetailActivity.this, Constant.PHONE_LOGIN);
                }
            }
        });

        content.setText(zhutieinfoBean.getContent());
        // Type "3" is a gift, titled "打赏" plus the prop name and count; type "4" is a red ticket,
        // titled "红票+" plus the count; type "2" is an activity; any other type shows plain text.
        if (zhutieinfoBean.getComment_type().equals("3")){//礼物
            content.setVisibility(View.GONE);
            liwu.setVisibility(View.VISIBLE);
            content_liwu.setText(zhutieinfoBean.getProcontent());
            liwu_title.setText("打赏"+zhutieinfoBean.getProname()+zhutieinfoBean.getPro_num());
            GlideUtils.getInstance().loadImage(zhutieinfoBean.getPropic(),liwu_image);
        }else if (zhutieinfoBean.getComment_type().equals("4")){
            content.setVisibility(View.GONE);
            liwu.setVisibility(View.VISIBLE);
            content_liwu.setText(zhutieinfoBean.getProcontent());
            liwu_title.setText("红票+"+zhutieinfoBean.getPro_num());
            GlideUtils.getInstance().loadImage(zhutieinfoBean.getPropic(),liwu_image);
        }else if (zhutieinfoBean.getComment_type().equals("2")){//活动
            when.setVisibility(View.GONE);
            notice.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            zan_button.setVisibility(View.GONE);
            activity_content.setVisibility(View.VISIBLE);
            activity_title.setText(zhutieinfoBean.getActive_title());
            activity_type.setText(zhutieinfoBean.getTheme());
            activity_time.setText(zhutieinfoBean.getEnd_time());
        } else{//普通
            content.setVisibility(View.VISIBLE);
            liwu.setVisibility(View.GONE);
            content.setText(zhutieinfoBean.getContent());
        }
    }

    /**
     * Returns without a request when there is no book id. Success stores the main post, merges the
     * page and binds the header. A failure on a later page rolls `pagenum` back and marks
     * load-more failed so it can be retried; a failure on page 1 shows the empty state.
     */
    private void queryData() {
        if (TextUtils.isEmpty(bid)){
            return;
        }
        RetrofitWithGsonHelper.getService().getreply(bid,"1",comment_id,activity_id,""+pagenum,""+pagesize,"3")
                .doOnSuccess(new Consumer<ReplyComment>() {
                    @Override
                    public void accept(ReplyComment replyComment) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s->{
                    zhutieinfoBean=s.getZhutieinfo();
                    queryDataSuccess(s);
                    view4();
                },e->{
                    showContextView();
                    if (pagenum > 1) {
                        // For example, a failed page 3 sets `pagenum` back to 2.
                        pagenum = pagenum - 1;
                        adapter.loadMoreFail();
                    } else {
                        queryDataEmpty();
                    }
                    e.printStackTrace();
        });
    }
    /**
     * Turns off paging, shows a header with a count of 0 and adds the empty-state footer.
     */
    private void queryDataEmpty() {
        adapter.setEnableLoadMore(false);
        initHeadView("0");
        adapter.addFooterView(View.inflate(this, R.layout.comment_empty, null));
    }

    private void queryDataSuccess(ReplyComment response) {
        showContextView();
        adapter.loadMoreComplete();
        // Page 1 replaces the list, which is how refreshes after a new reply start over.
        if (pagenum == 1) {
            listBeans.clear();
        }
        initHeadView(response.getTotalnum());
        // A non-1 status adds the empty footer and skips both the list update and the load-more
        // listener.
        if (response.getStatus() != 1) {
            adapter.addFooterView(View.inflate(this, R.layout.comment_empty, null));
        } else {
            if (response.getList() != null) {
                // When reversed, the list is restored to server order, the new page is appended,
                // and the list is reversed again. Shown [B,A] plus page [C,D] gives [A,B], then
                // [A,B,C,D], then [D,C,B,A].
                if (xu == 1) {
                    Collections.reverse(listBeans);
                }
                listBeans.addAll(response.getList());
                if (xu == 1) {
                    Collections.reverse(listBeans);
                }
            }
            adapter.notifyDataSetChanged();
            // The page number is taken from the response, not from the number requested.
            pagenum = response.getPagenum();
            // Re-registered on every page so it compares against this response's total page count.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After a 300 ms delay, being at or past the last page ends paging;
                            // otherwise the next page is fetched if online, and if offline the
                            // load is marked failed without changing `pagenum`.
                            if (pagenum >= response.getTotalpage()) {
                                adapter.loadMoreEnd();
                            } else {
                                if (NetWorkUtils.isNetworkConnected(CommentDetailActivity.this)){
                                    pagenum = pagenum + 1;
                                    queryData();
                                }else{
                                    adapter.loadMoreFail();
                                }
                            }
                        }
                    }, 300);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_detail_activity;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is used; requests go straight through the Retrofit helpers.
        return null;
    }

    /**
     * Reads the ids and legacy post extras.
     */
    public void getIntentData(){//获取intent中的值
        bid = getIntent().getStringExtra("bid");
        comment_id = getIntent().getStringExtra("comment_id");
        // The reply input bar appears only when comment_id is non-empty and not "0".
        if (!TextUtils.isEmpty(comment_id)&&!comment_id.equals("0")){
            rl_inputdlg_view.setVisibility(View.VISIBLE);
        }
        activity_id =  getIntent().getStringExtra("activity_id");
        Bundle bundle=getIntent().getExtras();
        // Each legacy extra sits in its own try, so a missing bundle or a value of another type
        // leaves only that field null.
        try {
            listBean = (AllComment.ListBean) bundle.getSerializable("data");//旧版评论参数
        }catch (Exception e){
        }
        try {
            data = (BookComment.CommentListBean) getIntent().getSerializableExtra("data_ad");//旧版评论参数
        }catch (Exception e){

        }

        try {
            datano = (BookComment.GonggaoListBean ) getIntent().getSerializableExtra("data_no");//通告资料
        }catch (Exception e){
        }

    }


    /**
     * Needs both `bid` and `comment_id`.
     */
    private void applyComment() {
        if (TextUtils.isEmpty(bid)) {
            return;
        }
        if (TextUtils.isEmpty(comment_id)) {
            return;
        }

        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("bid", bid));
        list.add(new BasicNameValuePair("ajax", "1"));//传1即可
        list.add(new BasicNameValuePair("comment_id", comment_id));//被评论帖子id
        list.add(new BasicNameValuePair("content", "" + reply_edit.getText().toString().trim()));//回复内容
        // The author uid and name come from the first non-null source in the order `listBean`,
        // `data`, `datano`, `zhutieinfoBean`; with none they stay empty strings.
        String uid="";
        if (listBean!=null){//旧
            uid=""+listBean.getUid();
        }else if (data!=null) {//旧
            uid=""+data.getUid();
        }else if (datano!=null){//旧
            uid=datano.getUid();
        }else if (zhutieinfoBean!=null){//新
            uid=zhutieinfoBean.getUid();
        }
        String name="";
        if (listBean!=null){//旧
            name=""+listBean.getNickname();
        }else if (data!=null){//旧
            name=""+data.getNickname();
        }else if (datano!=null){//旧
            name=datano.getNickname();
        }else if (zhutieinfoBean!=null){//新
            name=zhutieinfoBean.getNickname();
        }
        if (!TextUtils.isEmpty(reply_uid)){
            list.add(new BasicNameValuePair("reply_uid", reply_uid));//被回复用户id
        }
        if (!TextUtils.isEmpty(reply_name)){
            list.add(new BasicNameValuePair("reply_uid", reply_name));//被回复用户昵称
        }

        // Sends the trimmed text; `reply_uid` and `reply_name` are null when replying to the main
        // post.
        RetrofitWithGsonHelper.getService().addreply(bid,"1",comment_id,""+ reply_edit.getText().toString().trim(),uid,name,reply_uid,reply_name)
                .doOnSuccess(new Consumer<ReplyComment>() {
                    @Override
                    public void accept(ReplyComment s) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s->{
                    // Resets to page 1 and removes the footers (including any empty view) and the
                    // headers so `initHeadView` rebinds them. Hiding the keyboard also clears the
                    // reply target through `keyBoardHide`. It then clears the input and reloads.
                    if (s.getStatus() == 1) {//评论成功
                        pagenum = 1;
                        if (adapter != null) {//清空数据
                            try {
                                adapter.removeAllFooterView();
                            } catch (Exception e) {

                            }
                            try {
                                adapter.removeAllHeaderView();
                            } catch (Exception e) {
                            }
                        }
                        KeyboardUtils.hideSoftInput(CommentDetailActivity.this);
                        reply_edit.setText("");
                        queryData();//刷新
                        MyToast.showShortToast(MyApplication.getMyApplication(), s.getMessage());
                    } else {
                        // On a failed status the input text is kept and the server's message is
                        // shown.
                        showContextView();
                        MyToast.showShortToast(MyApplication.getMyApplication(), s.getMessage());
                    }
                },e->{
                    showContextView();
                    e.printStackTrace();
                });
    }
}
