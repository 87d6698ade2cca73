/*
 * Screen where the user picks reading-preference categories for the "nan" or "nv" channel, shown
 * as a three-column grid with a header (channel switch) and a footer (save button) wrapped around
 * the category adapter. Category lists arrive through resolveCategoryData, which marks each item
 * selected when its id appears in the comma-joined id string stored in the "select_class_id_file"
 * preferences. Tapping items toggles them and re-tints the save button, which stays dimmed below
 * two selections. Saving needs at least two selections, aligns the global gender with selectSex,
 * stores the ids, posts a refresh event and closes. selectSex and contentBeanList are shared by
 * every click handler.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.entity.BookSelectBean;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.NeiZhiBookEntity;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.BookClassSelectRecyAdapter;
import com.syritix.ui.adapter.NormalAdapterWrapper;
import com.syritix.ui.presenter.BookClassSelectPresenter;
import com.syritix.ui.view.BookClassSelectContact;
import com.syritix.utils.EventTool;
import com.syritix.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class LikeActivity extends BaseActivity<BookClassSelectPresenter> implements BookClassSelectContact.BookClassSelectContactView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    protected void initData() {

    }

    private TextView title;
    private TextView subTile;
    private Context mContext;

    private RecyclerView likeRecyclerView;
    private NormalAdapterWrapper newAdapter;
    /**
     * Stays null until resolveCategoryData runs; getSelectedNumber counts null as zero, so checks
     * made before data arrives dim the save button.
     */
    private List<BookSelectBean> contentBeanList;
    /**
     * Holds the category cells; newAdapter wraps it to add the header and footer, so refreshes go
     * through newAdapter.
     */
    private BookClassSelectRecyAdapter adapter;

    @Override
    protected BookClassSelectPresenter initPresenter(){
        return new BookClassSelectPresenter();
    }

    @Override
    protected void configViews() {
        mContext = this;

        // localSex mirrors the global gender; selectSex starts equal to it and is then flipped
        // only by the header button.
        localSex = Tools.isCurrentBoy() ? "nan" : "nv";
        selectSex = localSex;

        title = (TextView) findViewById(R.id.top_nav_title );
        title.setText(Tools.convertToCurrentLanguage("修改阅读偏好"));
        subTile = (TextView) findViewById(R.id.sub_title);

        try{
            ImmersionBar.setTitleBar(LikeActivity.this, getView(R.id.titlebar));
        } catch(Exception e){
            e.printStackTrace();
        }

        ((RelativeLayout) findViewById(R.id.top_nav_back_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });
        likeRecyclerView = findViewById(R.id.like_recyclerview);
        GridLayoutManager gridManager = new GridLayoutManager(mContext,3);
        likeRecyclerView.setLayoutManager(gridManager);
        adapter = new BookClassSelectRecyAdapter(mContext);
        newAdapter = new NormalAdapterWrapper(adapter);
        // The sex is set on the adapter before data is requested, so cells are drawn for the
        // matching channel.
        adapter.setSex(selectSex);
        mPresenter.queryCategoryData();
        final View headerView = LayoutInflater.from(this).inflate(R.layout.item_header, likeRecyclerView, false);
        final View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer, likeRecyclerView, false);

        final TextView likeTitle = headerView.findViewById(R.id.head_like);
        likeTitle.setText(Tools.convertToCurrentLanguage(likeTitle.getText().toString()));

        headerView.findViewById(R.id.bottom_change_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "nv" leads to the else branch, which sets "nv", so the two
                // values alternate.
                if(selectSex.equals("nv")){
                    selectSex = "nan";
                    adapter.setSex(selectSex);
                    mPresenter.queryLocalCategoryData(selectSex );
                    TextView changeBtn = headerView.findViewById(R.id.bottom_change_btn);
                    // This replaces the subTile found in configViews with the header's own
                    // sub_title view, which later handlers then update.
                    subTile = headerView.findViewById(R.id.sub_title);
                    TextView saveLike = footerView.findViewById(R.id.save_like);
                    // The count uses whatever contentBeanList holds when this runs; fewer than two
                    // gives half opacity. Only opacity depends on the count, while the drawable
                    // depends on the channel.
                    if (getSelectedNumber(contentBeanList) < 2) {
                        saveLike.setAlpha(.5f);
                        saveLike.setBackgroundResource(R.drawable.save_like_btn_shape);
                    } else {
                        saveLike.setAlpha(1.0f);
                        saveLike.setBackgroundResource(R.drawable.save_like_btn_shape);
                    }
                    changeBtn.setText("切换至女频 >");
                    subTile.setText(mContext.getString(R.string.boy_class));
                }
                else{
                    selectSex = "nv";
                    mPresenter.queryLocalCategoryData(selectSex);
                    adapter.setSex(selectSex );
                    TextView changeBtn = headerView.findViewById(R.id.bottom_change_btn);
                    subTile = headerView.findViewById(R.id.sub_title);
                    TextView saveLike = footerView.findViewById(R.id.save_like);
                    if (getSelectedNumber(contentBeanList) < 2) {
                        saveLike.setAlpha(.5f);
                        saveLike.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
                    } else {
                        saveLike.setAlpha(1.0f);
                        saveLike.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
                    }
                    changeBtn.setText("切换至男频 >");
                    subTile.setText(mContext.getString(R.string.girl_class));
                }

                // Notifying the wrapper redraws the header, the cells and the footer together.
                newAdapter.notifyDataSetChanged();
            }
        });

        footerView.findViewById(R.id.save_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least two categories are needed; with fewer, nothing is stored and the screen
                // stays open.
                if (getSelectedNumber(contentBeanList ) < 2) {
                    Toast.makeText(mContext, "请您至少选择两个分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Global gender is read again at save time. For example, global boy ("nan") with
                // the user switched to "nv" makes the values differ, so switchBoyGril is called
                // before saving under the "nv" key.
                localSex = Tools.isCurrentBoy() ? "nan" : "nv";
                if( !selectSex.equals(localSex ) ){
                    Tools.switchBoyGril();
                }
                // This runs after the switch because pushToService reads Tools.isCurrentBoy(), so
                // its event prefix depends on the state the switch leaves.
                saveSelectClassId( contentBeanList, selectSex );
                // The refresh event is posted only after the ids are stored and before the screen
                // closes.
                RxBus.getInstance().post(new Event.RefreshNeizhi());
                finish();
            }
        });

        // Header and footer are attached before the wrapper is set on the RecyclerView.
        newAdapter.addHeaderView(headerView);
        newAdapter.addFooterView(footerView);
        likeRecyclerView.setAdapter(newAdapter);
        gridManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(mContext,
                R.dimen.item_offset);
        likeRecyclerView.addItemDecoration(itemDecoration);

        final TextView changeSex = headerView.findViewById(R.id.bottom_change_btn);
        final TextView saveLike = footerView.findViewById(R.id.save_like);
        subTile = headerView.findViewById(R.id.sub_title);
        // The starting header state follows the global gender. If contentBeanList is still null
        // here, the save button starts dimmed.
        if( Tools.isCurrentBoy()){
            changeSex.setText(Tools.convertToCurrentLanguage("切换至女频 >"));
            subTile.setText(mContext.getString(R.string.boy_class));
            if (getSelectedNumber(contentBeanList) < 2) {
                saveLike.setAlpha(.5f);
                saveLike.setBackgroundResource(R.drawable.save_like_btn_shape);
            } else {
                saveLike.setAlpha(1.0f);
                saveLike.setBackgroundResource(R.drawable.save_like_btn_shape);
            }

        }else{
            changeSex.setText(Tools.convertToCurrentLanguage("切换至男频 >"));
            subTile.setText(mContext.getString(R.string.girl_class));
            if (getSelectedNumber(contentBeanList) < 2) {
                saveLike.setAlpha(.5f);
                saveLike.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
            } else {
                saveLike.setAlpha(1.0f);
                saveLike.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
            }
        }
        Log.i("", "configViews: " + saveLike.getText());

        newAdapter.notifyDataSetChanged();
        adapter.setBookClassOnItemClickListener(new BookClassSelectRecyAdapter.BookClassOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position is used directly as an index into contentBeanList, and the
                // toggled bean is handed back to the adapter as the same list.
                BookSelectBean bean = contentBeanList.get(position);
                bean.setSelect(!bean.isSelect());
                adapter.setBookClassEntities( contentBeanList );
                // Header text, subtitle and save button are refreshed on every tap so the button's
                // opacity tracks the live selection count.
                if( selectSex.equals("nan")){
                    changeSex.setText(Tools.convertToCurrentLanguage("切换至女频 >"));
                    subTile.setText(mContext.getString(R.string.boy_class));
                    if (getSelectedNumber(contentBeanList) < 2) {
                        saveLike.setAlpha(.5f);
                        saveLike.setBackgroundResource(R.drawable.save_like_btn_shape);
                    } else {
                        saveLike.setAlpha(1.0f);
                        saveLike.setBackgroundResource(R.drawable.save_like_btn_shape);
                    }
                }else{
                    changeSex.setText(Tools.convertToCurrentLanguage("切换至男频 >"));
                    subTile.setText(mContext.getString(R.string.girl_class));
                    if (getSelectedNumber(contentBeanList) < 2) {
                        saveLike.setAlpha(.5f);
                        saveLike.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
                    } else {
                        saveLike.setAlpha(1.0f);
                        saveLike.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
                    }
                }
                newAdapter.notifyDataSetChanged();
            }
        });
        EventTool.submitClientActive("like");
    }
    @Override
    public void getAllBookShelfSuccess(List<BookShelfBean> bookShelfBeans) {

    }

    @Override
    public void getNeiZhiBookSuccess(NeiZhiBookEntity neiZhiBookEntity) {

    }

    @Override
    public void resolveCategoryData(List<BookSelectBean> bookClassEntities) {
        // A null list is ignored, keeping the previous list and its selections.
        if (bookClassEntities == null) {
            return;
        }
        try {
            contentBeanList = bookClassEntities;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String save_select_class_id = getSelectClassId(selectSex );
        for (int i = 0; i < contentBeanList.size(); i++) {
            BookSelectBean bean = contentBeanList.get(i);
            // Both sides are wrapped in commas so only whole ids match. With stored "3,12,", the
            // haystack ",3,12,," contains ",12," but not ",1,".
            if (("," + save_select_class_id + ",").contains("," + bean.getId() + ",")) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }

        adapter.setBookClassEntities( contentBeanList );
        newAdapter.notifyDataSetChanged();
    }
    private String localSex;
    private String selectSex;
    //获取选择的分类id
    private String getSelectClassId(String sex) {
        // An empty sex yields "", so resolveCategoryData then marks nothing selected.
        if (TextUtils.isEmpty(sex)){
            return "";
        }
        if( sex.equals("nan")){
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
            String returnNan = sharedPreferences.getString( "nan_select_class_id", "");
            // The shared "select_class_id" key is a fallback only when the per-channel key is
            // empty and the asked channel equals localSex. For example, an empty
            // "nv_select_class_id" with localSex "nv" returns the shared value, but with localSex
            // "nan" returns "".
            if( returnNan.length() == 0 && sex.equals( localSex )==true ){
                returnNan = sharedPreferences.getString( "select_class_id","");
            }
            return returnNan;
        }
        else{
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
            String returnNv = sharedPreferences.getString( "nv_select_class_id", "");
            if( returnNv.length() == 0  && sex.equals( localSex )==true ){
                returnNv = sharedPreferences.getString( "select_class_id","");
            }
            return returnNv;
        }
    }

    //保存选择的分类id
    private void saveSelectClassId(List<BookSelectBean> beanList, String sex) {
        List<String> classList = new ArrayList<>();
        if (beanList == null) {
            return;
        }
        // A null list or empty sex returns before anything is pushed or stored.
        if (TextUtils.isEmpty(sex)){
            return;
        }
        String localSelects = "";
        for (int i = 0; i < beanList.size(); i++) {
            BookSelectBean bean = beanList.get(i);
            if (bean.isSelect()) {
                localSelects += bean.getId() + ",";
                classList.add(bean.getId());
            }
        }
        // Events are sent before any preference is written.
        pushToService(classList);
        if( sex.equals("nan") ){
            mContext.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE).edit().putString
                    ("nan_select_class_id", localSelects).apply();
        }else{
            mContext.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE).edit().putString
                    ("nv_select_class_id", localSelects).apply();
        }
        // Tools.LikeChange receives the same joined string that is stored.
        Tools.LikeChange( localSelects );

        // The shared key is overwritten whichever channel was saved, so it holds the last saved
        // ids, which getSelectClassId falls back to.
        mContext.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE).edit().putString
                ("select_class_id", localSelects).apply();
    }

    /**
     * Sends one pointCount per selected id. The prefix comes from the global gender, not from the
     * sex saved.
     */
    private void pushToService(List<String> pushClassList) {
        if (!Tools.isCurrentBoy()) {
            for (int i = 0; i < pushClassList.size(); i++) {
                EventTool.pointCount("nv_classid_" + pushClassList.get(i));
            }
        } else {
            for (int i = 0; i < pushClassList.size(); i++) {
                EventTool.pointCount("nan_classid_" + pushClassList.get(i));
            }
        }
    }

    /**
     * Counts selected beans, and a null list counts as zero, which lets the save-button checks run
     * before any data arrives.
     */
    private int getSelectedNumber(List<BookSelectBean> beanList) {
        if (beanList == null) {
            return 0;
        }
        int number = 0;
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).isSelect()) {
                ++number;
            }
        }

        return number;
    }

    /**
     * Pads every child of the grid, header and footer included, by the same pixel offset.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        private ItemOffsetDecoration(int offset) {
            mItemOffset = offset;
        }

        /**
         * Converts a dimension resource to whole pixels for the int constructor.
         */
        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int offsetRes) {
            this(context.getResources().getDimensionPixelSize(offsetRes));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each side gets the full offset, so two neighbours are separated by twice it. An 8 px
            // offset gives a 16 px gap between cells and 8 px at the outer edges.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
