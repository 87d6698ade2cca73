/*
 * Shows the home menu entries for the "nan" channel and has the same flow as the "nv" menu. It
 * loads each entry's icon and name, logs a click event, then routes client-handled linkmore names
 * to fixed browser pages with sex_flag=nan or to JingPinActivity. Entries without doclient open
 * their linkmore through openBroActivityWithSex with "nan", except taskcenter.do. Each click also
 * writes the raw linkmore to the error log.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.syritix.R;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.JingPinActivity;
import com.syritix.utils.EventTool;
import com.syritix.utils.SharedPreferencesUtil;

import java.util.List;

public class MHMenuNanAdapter extends RecyclerView.Adapter<MHMenuNanAdapter.ViewHolder> {
    /**
     * The list passed in by the caller is used directly, and no copy is made.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data;
    private Context context;
    private ClickListener clickListener;

    public MHMenuNanAdapter(Context context, List<ListmodulesBean.DataBean.ContentBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is given, so the root's XML layout params are dropped and RecyclerView
        // supplies its defaults.
        return new ViewHolder(View.inflate(context, R.layout.index_top_menu, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListmodulesBean.DataBean.ContentBean contentBean = data.get(position);

        GlideUtils.getInstance().loadImageNoPlaceholder(contentBean.getImgurl(), holder.imageView);
        holder.bottom.setText(contentBean.getM_name());
        holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // String.valueOf makes a null linkmore log as "null" instead of throwing.
                Log.e("点击是--->",String.valueOf(contentBean.getLinkmore()));

                // The event key is "store_menu_" plus the 1-based position plus the current sex.
                // For example, position 0 for a boy gives "store_menu_1_nan".
                EventTool.pointCount("store_menu_" + (position + 1) + "_" + (Tools.isCurrentBoy() ? "nan" : "nv"));
                // An empty linkmore returns right after the event is logged. Names outside the
                // five matched below fall through with no navigation.
                if (contentBean.getDoclient()){
                    if (TextUtils.isEmpty(contentBean.getLinkmore())){
                        return;
                    }
                    if (contentBean.getLinkmore().equals("ranklists.do")){
                        Tools.openBroActivity(context, "ranklists.do?sex_flag=nan&position=home");
                    }else if (contentBean.getLinkmore().equals("category.do")){
                        // The category page is told to start on tab "0" through shared preferences
                        // before it opens.
                        SharedPreferencesUtil.getInstance().putString("categoryIndexSelect","0");
                        Tools.openBroActivity(context, "juhecategoryindex.do?&position=home&sex_flag=nan");
                    }else if (contentBean.getLinkmore().equals("newbooks.do")){
                        Tools.openBroActivity(context, "newbooks.do?sex_flag=nan&position=home");

                    }else if (contentBean.getLinkmore().equals("jingpin.do")){
                        Intent intent = new Intent(context, JingPinActivity.class);
                        intent.putExtra("sex","nan");
                        context.startActivity(intent);
                    }else if (contentBean.getLinkmore().equals("wanben.do")){
                        Tools.openBroActivity(context, "wanben.do?sex_flag=nan&position=home");
                    }

                }else {

                    // Putting the constant first means a null linkmore skips this test without
                    // throwing and goes on to the generic branch.
                    if ("taskcenter.do".equals(contentBean.getLinkmore())){
                        Tools.openBroActivity(context, "taskcenter.do?position=home");
                    }else {
                        // Server-supplied links pass through unchanged, tagged with sex "nan".
                        Tools.openBroActivityWithSex(context, contentBean.getLinkmore(), "nan");
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The holder caches the label and icon views found in index_top_menu.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView bottom;
        ImageView imageView;
        ImageView hotImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bottom = itemView.findViewById(R.id.text_icon);
            imageView = itemView.findViewById(R.id.icon);

        }
    }

    public interface ClickListener {
        void onItemClick(String title, String url, String bookid, String sex);
    }
}
