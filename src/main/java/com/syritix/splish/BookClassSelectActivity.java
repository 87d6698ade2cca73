/*
 * Class-selection screen: it lists categories from the presenter in a three-column grid,
 * preselecting defaults for the current sex, and offers a boy card and a girl card. A tap saves
 * the sex flag, fades the other card, slides the tapped one sideways, imports books on a worker
 * thread, writes class-id preferences and asks the presenter for the bookshelf. The presenter
 * callbacks then chain: the bookshelf result triggers the built-in book query, and that result
 * opens HomeActivity with the entity attached after 200 ms and closes this screen.
 */
package com.syritix.splish;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.entity.BookSelectBean;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.NeiZhiBookEntity;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.adapter.BookClassSelectRecyAdapter;
import com.syritix.ui.presenter.BookClassSelectPresenter;
import com.syritix.ui.view.BookClassSelectContact;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.Utils;

import java.util.List;

public class BookClassSelectActivity extends BaseActivity<BookClassSelectPresenter> implements BookClassSelectContact.BookClassSelectContactView {

    /**
     * Holds the category beans whose select flags resolveCategoryData sets.
     */
    private List<BookSelectBean> contentBeanList;
    private Context mContext;
    private BookClassSelectRecyAdapter adapter;
    /**
     * Filled by getAllBookShelfSuccess; the shown code only stores it.
     */
    List<BookShelfBean> list;
    NeiZhiBookEntity mNeiZhiBookEntity;
    private LinearLayout mLinearLayout_boy;
    private LinearLayout mLinearLayout_girl;
    /**
     * One instance serves both cards; the end listener tells which card faded by checking which
     * view holds it as its current animation.
     */
    private Animation alphaOutAnimation;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_book_class_select;
    }

    @Override
    protected BookClassSelectPresenter initPresenter() {
        return new BookClassSelectPresenter();
    }

    @Override
    protected void configViews() {

        // The click listeners use this context to open the preferences file.
        mContext = this;
        // Title bar setup errors are only printed, so the rest of the setup still runs.
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        }catch (Exception e){
            e.printStackTrace();
        }

        mLinearLayout_boy = (LinearLayout) getView(R.id.boy_select);
        mLinearLayout_girl = (LinearLayout)getView(R.id.girl_select);
        alphaOutAnimation = AnimationUtils.loadAnimation(this,R.anim.alpha_out);
        alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the boy card is not running this animation, the girl card is assumed; the
                // faded card is made INVISIBLE, so it keeps its layout space.
                if(mLinearLayout_boy.getAnimation() == alphaOutAnimation){
                    mLinearLayout_boy.setVisibility(View.INVISIBLE);
                }else{
                    mLinearLayout_girl.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        adapter = new BookClassSelectRecyAdapter(this);
        // The adapter's sex is read once here as "nan" or "nv"; the card clicks do not change it.
        adapter.setSex(Tools.isCurrentBoy() ? "nan" : "nv");
        RecyclerView grid = (RecyclerView) getView(R.id.class_select_recyclerview);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
        // The result arrives in resolveCategoryData.
        mPresenter.queryCategoryData();

        // The work runs in onNoDoubleClick. The boy branch fades the girl card only when it is
        // visible and saves the sex flag after the slide starts.
        getView(R.id.boy_select).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                System.out.println("iii->"+System.currentTimeMillis());
                if(mLinearLayout_girl.getVisibility() == View.VISIBLE){
                    mLinearLayout_girl.startAnimation(alphaOutAnimation);
                }
                slideRight(mLinearLayout_boy);

                Tools.saveSexFlag(BookClassSelectActivity.this,"nan");
                // Book import runs on a worker thread so the click handler is not blocked.
                GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                    @Override
                    public void run() {
                        super.run();
                        Tools.importBook(MyApplication.getMyApplication(), null);
                    }
                }, ThreadType.NORMAL_THREAD);

                // Writes the current selection "60,61" and resets both per-sex defaults in
                // separate apply calls.
                SharedPreferences sp = mContext.getSharedPreferences("select_class_id_file",Context.MODE_PRIVATE);;
                sp.edit().putString("select_class_id", "60,61").apply();

                sp.edit().putString("nan_select_class_id", "60,61").apply();
                sp.edit().putString("nv_select_class_id", "101,100").apply();

                // Starts the presenter chain that ends in getNeiZhiBookSuccess.
                mPresenter.getAllBookShelf();
                System.out.println("iii"+System.currentTimeMillis());
            }
        });
        getView(R.id.girl_select).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // The girl branch saves the sex flag before the animations, then stores "100,101"
                // as both the selection and the "nv" default.
                Tools.saveSexFlag(BookClassSelectActivity.this,"nv");
                if(mLinearLayout_boy.getVisibility() == View.VISIBLE){
                    mLinearLayout_boy.startAnimation(alphaOutAnimation);
                }
                slideLeft(mLinearLayout_girl);
                GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                    @Override
                    public void run() {
                        super.run();
                        Tools.importBook(MyApplication.getMyApplication(), null);
                    }
                }, ThreadType.NORMAL_THREAD);

                SharedPreferences sp = mContext.getSharedPreferences("select_class_id_file",Context.MODE_PRIVATE);;
                sp.edit().putString("select_class_id", "100,101").apply();

                sp.edit().putString("nan_select_class_id", "60,61").apply();
                sp.edit().putString("nv_select_class_id", "100,101").apply();

                mPresenter.getAllBookShelf();

            }
        });

    }
    /**
     * Animates translationX from its current value to width/2 - width/4 in integer math over 400
     * ms, where width is the screen width minus 40 dp. Example: a 1080 px screen at density 3
     * gives 1080 - 120 = 960, so the target is 480 - 240 = 240 px.
     */
    private void slideRight(View view){
        float curTranslationY = view.getTranslationX();
        // 屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels-Utils.dip2px(this,40);
        Log.i("","slideRight: " +curTranslationY);
        Log.i("","slideRight: " +width);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", curTranslationY,
                width/2-width/4);
        animator.setDuration(400);
        animator.start();
    }
    /**
     * Mirror of slideRight with a negative target; the 960 px example moves to -240 px.
     */
    private void slideLeft(View view){
        float curTranslationY = view.getTranslationX();
        // 屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels-Utils.dip2px(this,40);
        Log.i("","slideRight: " +curTranslationY);
        Log.i("","slideRight: " +width);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", curTranslationY,
                -(width/2-width/4));
        animator.setDuration(400);
        animator.start();
    }


    /**
     * Gives every item the same pixel offset on all four sides; the second constructor converts a
     * dimension resource to pixels.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    @Override
    public void resolveCategoryData(List<BookSelectBean> entityList) {
        if(entityList ==null) return;
        contentBeanList = entityList;
        boolean isBoy = Tools.isCurrentBoy();
        if(!isBoy){

            for(int i=0;i< contentBeanList.size();i++){
                BookSelectBean bean = contentBeanList.get(i);
                if(bean.getId().equals("100") || bean.getId().equals("101")){
                    bean.setSelect(true);
                }else{
                    bean.setSelect(false);
                }
            }
        }else{
            for(int i=0;i< contentBeanList.size();i++) {
                BookSelectBean bean = contentBeanList.get(i);
                if(bean.getId().equals("60")||bean.getId().equals("61")){
                    bean.setSelect(true);
                }else {
                    bean.setSelect(false);
                }
            }
        }
        if (contentBeanList == null | adapter == null) {
            return;
        }
        adapter.setBookClassEntities(contentBeanList);
    }

    @Override
    public void getAllBookShelfSuccess(List<BookShelfBean> list) {
        this.list = list;
        mPresenter.getNeiZhiBook("neizhishu");
    }
    @Override
    public void getNeiZhiBookSuccess(NeiZhiBookEntity mEntity) {
        // The entity is attached only when not null; the post on the boy card runs the start and
        // finish on the main thread after 200 ms.
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        if(mEntity!=null){
            bundle.putSerializable("neizhi", mEntity);
            intent.putExtras(bundle);
        }
        mLinearLayout_boy.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        },200);
    }

    private class ViewOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            v.getId();
        }

    }
    /**
     * Counts beans whose select flag is set; a null list gives 0, e.g. 3 of 5 selected gives 3.
     */
    private int getSelectedNumber(List<ListmodulesBean.DataBean.ContentBean> contentBeanList){
        if(contentBeanList == null) return 0;
        int selectNumber = 0;
        for (int i = 0; i < contentBeanList.size(); i++) {
            ListmodulesBean.DataBean.ContentBean b = contentBeanList.get(i);
            if(b.isSelect()){
                selectNumber = selectNumber +1;
            }
        }
        return selectNumber;

    }

    /**
     * Each selected class id is followed by a comma, e.g. "60,61,", while the card clicks write
     * "60,61"; no selection writes an empty string and a null list writes nothing.
     */
    private void saveSelectClassId(List<ListmodulesBean.DataBean.ContentBean> contentBeanList){
        if(contentBeanList == null) return;
        String selectedBookClass = "";
        for (int i = 0; i < contentBeanList.size(); i++) {
            ListmodulesBean.DataBean.ContentBean b = contentBeanList.get(i);
            if(b.isSelect()){
                selectedBookClass = selectedBookClass + b.getClassid()+",";
            }
        }
        mContext.getSharedPreferences("select_class_id_file",Context.MODE_PRIVATE)
                .edit().putString("select_class_id",selectedBookClass).apply();
    }

    @Override
    protected void initData() {


    }
}
