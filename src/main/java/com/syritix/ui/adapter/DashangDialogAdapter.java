/*
 * Shows gift choices for a reward dialog, plus one extra reset cell placed after them. Tapping the
 * same gift again raises a shared counter; tapping a different gift selects it with a count of 1.
 * After a short animation on the gift image, the list redraws and the Click callback gets the
 * count and the gift. The reset cell clears the selection and reports a count of 1 with a null
 * gift.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.DaShangPrice;
import com.syritix.glide.GlideUtils;

import java.util.List;

public class DashangDialogAdapter extends RecyclerView.Adapter<DashangDialogAdapter.ViewHolder> {
    private List<DaShangPrice.DataBean> dataBeans;
    private Context context;
    private Click click;

    public DashangDialogAdapter(Context context, List<DaShangPrice.DataBean> dataBeans, final Click click){
        this.context = context;
        this.dataBeans = dataBeans;
        this.click = click;
        // One Animation is loaded here and reused for every tap; each tap replaces its listener
        // before starting it.
        animation = AnimationUtils.loadAnimation(context,R.anim.scanlandre);
    }
    /**
     * The selected gift's id; an empty string means nothing is selected.
     */
    private String seleteId = "";
    /**
     * How many times the selected gift has been tapped in a row; starts at 1 for each new
     * selection.
     */
    private Integer selectNum = 1;
    private Animation animation;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(View.inflate(context,R.layout.item_dashang,null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // Every position below the last is a gift; the last position is the reset cell that
        // getItemCount adds.
        if(i<getItemCount()-1){
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.bottom.setVisibility(View.VISIBLE);
            viewHolder.bottom.setText(dataBeans.get(i).getName());
            viewHolder.center.setVisibility(View.GONE);
            viewHolder.center.setText("");
            // The tag holds the URL already loaded into this image, so a rebind with the same URL
            // skips a reload. The tag is cleared before loading and set again afterwards.
            if(!dataBeans.get(i).getRealimg().equals(viewHolder.imageView.getTag())){
                viewHolder.imageView.setTag(null);
                GlideUtils.getInstance().loadImageWith(dataBeans.get(i).getRealimg(),viewHolder.imageView);
                viewHolder.imageView.setTag(dataBeans.get(i).getRealimg());
            }
            // Every cell first gets the plain background, so recycled cells drop the selected
            // look. Only the selected gift then gets the highlight and the "+count" label, e.g.
            // "name +3" after three taps.
            viewHolder.dashang_content.setBackground(context.getResources().getDrawable(R.drawable.dashang_select));
            if(dataBeans.get(i).getId().equals(seleteId)){
                viewHolder.dashang_content.setBackground(context.getResources().getDrawable(R.drawable.dashang_item_back));
                viewHolder.bottom.setText(dataBeans.get(i).getName()+" +"+ selectNum);
            }
           viewHolder.dashang_content.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                 // Tapping gift A, then A again, then B gives counts of 1, 2 and then 1 for B.
                 if(seleteId.equals(dataBeans.get(i).getId())){
                     selectNum++;
                 }else{
                     seleteId = dataBeans.get(i).getId();
                     selectNum = 1;
                 }
                 // The animation runs only when the tag still matches this gift's image URL. The
                 // redraw and callback happen only when it ends, so a tap that skips the animation
                 // changes the selection without reporting it.
                 if(viewHolder.imageView.getTag().equals(dataBeans.get(i).getRealimg())){
                 if(animation==null){
                     animation = AnimationUtils.loadAnimation(context,R.anim.scanlandre);
                 }
                 animation.setAnimationListener(new Animation.AnimationListener() {
                     @Override
                     public void onAnimationStart(Animation animation) {

                     }

                     @Override
                     public void onAnimationEnd(Animation animation) {
                         notifyDataSetChanged();
                         click.onItemClick(selectNum,dataBeans.get(i));
                     }

                     @Override
                     public void onAnimationRepeat(Animation animation) {

                     }
                 });
                 viewHolder.imageView.startAnimation(animation);
                 }
              }
          });
        }else{
               viewHolder.bottom.setVisibility(View.VISIBLE);
               viewHolder.center.setVisibility(View.VISIBLE);
               viewHolder.center.setText("重置");
            viewHolder.bottom.setText("");
            viewHolder.dashang_content.setBackground(context.getResources().getDrawable(R.drawable.chongzhi));
               viewHolder.dashang_content.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // Resets to no selection with a count of 1, redraws so no gift stays
                       // highlighted, and reports null so the listener can clear its own state.
                       seleteId = "";
                       selectNum = 1;
                       notifyDataSetChanged();
                       click.onItemClick(selectNum,null);
                   }
               });
        }
    }

    /**
     * An empty gift list shows nothing at all, not even the reset cell; otherwise there is one
     * more item than there are gifts.
     */
    @Override
    public int getItemCount() {
        if(dataBeans.size()==0){
            return 0;
        }
        return dataBeans.size()+1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
       TextView bottom;
       TextView center;
       ImageView imageView;
       RelativeLayout dashang_content;
       LinearLayout rootContent;
       public ViewHolder(View itemView) {
           super(itemView);
           bottom = itemView.findViewById(R.id.text);
           imageView = itemView.findViewById(R.id.image);
           dashang_content = itemView.findViewById(R.id.dashang_content);
           rootContent = itemView.findViewById(R.id.item_dashang_root_content);
           center = itemView.findViewById(R.id.center_text);
       }
   }
    public interface Click{
        public void onItemClick(Integer number, DaShangPrice.DataBean dataBean);
    }
}
