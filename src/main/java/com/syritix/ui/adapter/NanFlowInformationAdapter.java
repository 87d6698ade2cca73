/*
 * Binds a two-type feed: type 1 is a book card from bottom_find and type 2 uses item_ad. Type 1
 * rows get a custom ViewHoler so that convert can cast to it and fill cover, title, intro, a
 * colored reader count, an optional pool label and up to two tags. convert writes nothing for type
 * 2 rows. getItemId returns the position.
 */
package com.syritix.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syritix.R;
import com.syritix.entity.MultipleItem;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.DensityUtil;
import com.syritix.utils.StringUtils;

import java.util.List;

public class NanFlowInformationAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    public NanFlowInformationAdapter(List data) {
        super(data);
        // The numbers 1 and 2 must match what each MultipleItem reports as its item type, because
        // convert and onCreateDefViewHolder branch on them.
        addItemType(1, R.layout.bottom_find);
        addItemType(2, R.layout.item_ad);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // Type 1 has to be created as ViewHoler, because convert casts the helper to that class.
        if (viewType==1){
            return new ViewHoler(View.inflate(mContext, R.layout.bottom_find, null));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {

        int viewType = helper.getItemViewType();

        if (viewType==1) {
            ViewHoler holer = (ViewHoler) helper;
            GlideUtils.getInstance().loadImage(item.getData().getFaceurl(), holer.iv_cover);
            holer.title.setText(item.getData().getCatename());
            holer.cont.setText(item.getData().getIntro());

            // The text joins total_fav, the "人追读" suffix and the formatted charnum, then converts
            // the whole string to the current language.
            String peopleString =  Tools.convertToCurrentLanguage(item.getData().getTotal_fav() + "人追读   " + StringUtils.numConvertString(StringUtils.stringConvertLong(item.getData().getCharnum())));
            // The position of "人" marks where the count ends. For "120人追读 ..." it is 3, so
            // characters 0 to 2 ("120") get colored.
            int peopleCountIndex = peopleString.indexOf(Tools.convertToCurrentLanguage("人"));

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(peopleString);
            // Only the leading reader count gets the pink color.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe3f63")), 0, peopleCountIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            holer.people.setText(spannableStringBuilder);

            if(!TextUtils.isEmpty(item.getData().getPool_title())){
                holer.pool_title.setVisibility(View.VISIBLE);
                // poolnamecolor is read as a hex string without "#", which is prepended here. The
                // pool_title background must be a GradientDrawable for the cast to work, and both
                // its 0.5dp stroke and the text take the same color.
                if(!TextUtils.isEmpty(item.getData().getPoolnamecolor())) {

                    GradientDrawable background1 = (GradientDrawable) holer.pool_title.getBackground();
                    background1.setStroke(DensityUtil.dip2px(mContext, 0.5f), Color.parseColor("#"+item.getData().getPoolnamecolor()));

                    holer.pool_title.setTextColor(Color.parseColor("#"+item.getData().getPoolnamecolor()));
                }

                holer.pool_title.setText(item.getData().getPool_title());
            }
            else {
                // Without a pool title the label is hidden entirely.
                holer.pool_title.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getData().getTags())){
                // Tags are comma-separated and at most the first two are shown: "a,b,c" shows a
                // and b, and "a" hides tag_two. Splitting "," yields an empty array, which leads
                // to the final branch that hides both.
                String[] temp_str = item.getData().getTags().split(",");
                if(temp_str.length >= 2 ){
                    holer.tag_one.setVisibility(View.VISIBLE);
                    holer.tag_two.setVisibility(View.VISIBLE);
                    holer.tag_one.setText(temp_str[0]);
                    holer.tag_two.setText(temp_str[1]);
                }
                else if(temp_str.length == 1 ){
                    holer.tag_one.setVisibility(View.VISIBLE);
                    holer.tag_two.setVisibility(View.GONE);
                    holer.tag_one.setText(temp_str[0]);

                }
                else {
                    holer.tag_one.setVisibility(View.GONE);
                    holer.tag_two.setVisibility(View.GONE);
                }
            }else{
                holer.tag_one.setVisibility(View.GONE);
                holer.tag_two.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public long getItemId(int position) {
        // Each row's id equals its position.
        return position;
    }

    /**
     * The holder caches every view of the bottom_find card so that convert can reach them through
     * fields.
     */
    class ViewHoler extends BaseViewHolder {
        LinearLayout bottom;
        TextView title, people, tag_one, tag_two, cont, pool_title;
        ImageView iv_cover;

        public ViewHoler(View view) {
            super(view);
            bottom = view.findViewById(R.id.bottom);
            iv_cover = view.findViewById(R.id.iv_cover);
            title = view.findViewById(R.id.title);
            cont = view.findViewById(R.id.cont);
            people = view.findViewById(R.id.people);
            pool_title = view.findViewById(R.id.pool_title);
            tag_one = view.findViewById(R.id.tag_one);
            tag_two = view.findViewById(R.id.tag_two);
        }
    }
}
