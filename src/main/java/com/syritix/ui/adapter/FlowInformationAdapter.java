/*
 * Adapts a mixed feed of MultipleItem entries where type 1 is a book card and type 2 uses the ad
 * layout. Type 1 rows get the custom ViewHoler created in onCreateDefViewHolder, and convert fills
 * only those; other types get the library's default holder and no data binding here. A book card
 * shows the cover, title and intro, a follower line with its count in red, an optional coloured
 * pool badge, and up to two tags from a comma-separated string.
 */
package com.syritix.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class FlowInformationAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Registers the layout for each item type; getItemType on each MultipleItem must return one of
     * these two values.
     */
    public FlowInformationAdapter(List data) {
        super(data);
        addItemType(1, R.layout.bottom_find);
        addItemType(2, R.layout.item_ad);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Type 1 rows are inflated here with no parent, then wrapped in ViewHoler so convert
            // can cast the holder safely.
            return new ViewHoler(View.inflate(mContext, R.layout.bottom_find,null));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem bean) {
        // Only book cards are bound; ad rows keep whatever their layout shows.
        if (helper.getItemViewType() == 1) {
            ViewHoler holer = (ViewHoler) helper;
            GlideUtils.getInstance().loadImage(bean.getData().getFaceurl(),holer.iv_cover);
            holer.title.setText(bean.getData().getCatename());
            holer.cont.setText(bean.getData().getIntro());

            // Builds the follower text, e.g. total_fav "120" gives "120人追读" followed by three
            // spaces and the formatted character count.
            String people = bean.getData().getTotal_fav() + "人追读   " + StringUtils.numConvertString(StringUtils.stringConvertLong(bean.getData().getCharnum()));
            String con = Tools.convertToCurrentLanguage(people);
            String num = Tools.convertToCurrentLanguage("人");
            // The marker is converted the same way as the full text, so its position is searched
            // for in the converted string; for "120人..." the index is 3.
            int index = con.indexOf(num);
            SpannableStringBuilder builder = new SpannableStringBuilder(con);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fe3f63"));
            // Colours characters 0 up to the marker red, which covers the follower count, e.g.
            // "120".
            builder.setSpan(redSpan, 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holer.people.setText(builder);

            if(!TextUtils.isEmpty(bean.getData().getPool_title())){
                holer.pool_title.setVisibility(View.VISIBLE);

                // The colour is stored without a leading hash, so one is added before parsing,
                // e.g. "FF0000" becomes "#FF0000"; the badge gets a 0.5dp outline and text in that
                // colour.
                if (!TextUtils.isEmpty(bean.getData().getPoolnamecolor())){
                    ((GradientDrawable)holer.pool_title.getBackground()).
                            setStroke(DensityUtil.dip2px(mContext,0.5f),Color.parseColor("#"+bean.getData().getPoolnamecolor()));
                    holer.pool_title.setTextColor(Color.parseColor("#"+bean.getData().getPoolnamecolor()));
                }
                holer.pool_title.setText(bean.getData().getPool_title());
            }else {
                holer.pool_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getData().getTags())){
                // Only the first two parts are shown, e.g. "a,b,c" fills tag_one with "a" and
                // tag_two with "b".
                String arr[]=bean.getData().getTags().split(",");
                // A string made only of commas splits into an empty array, which reaches the
                // branch that hides both tags.
                if (arr.length>=2){
                    holer.tag_one.setVisibility(View.VISIBLE);
                    holer.tag_two.setVisibility(View.VISIBLE);
                    holer.tag_one.setText(arr[0]);
                    holer.tag_two.setText(arr[1]);
                }else if (arr.length==1){
                    holer.tag_one.setVisibility(View.VISIBLE);
                    holer.tag_two.setVisibility(View.GONE);
                    holer.tag_one.setText(arr[0]);
                }else {
                    holer.tag_one.setVisibility(View.GONE);
                    holer.tag_two.setVisibility(View.GONE);
                }
            }else {
                holer.tag_one.setVisibility(View.GONE);
                holer.tag_two.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the book card's views once so convert can bind them directly.
     */
    class ViewHoler extends BaseViewHolder {
        ImageView iv_cover;
        TextView title,cont,people,pool_title,tag_one,tag_two;
        LinearLayout bottom;
        public ViewHoler(View itemView) {
            super(itemView);
            bottom=itemView.findViewById(R.id.bottom);
            iv_cover=itemView.findViewById(R.id.iv_cover);
            title=itemView.findViewById(R.id.title);
            cont=itemView.findViewById(R.id.cont);
            people=itemView.findViewById(R.id.people);
            pool_title=itemView.findViewById(R.id.pool_title);
            tag_one=itemView.findViewById(R.id.tag_one);
            tag_two=itemView.findViewById(R.id.tag_two);
        }
    }
}
