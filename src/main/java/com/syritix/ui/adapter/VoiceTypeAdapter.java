/*
 * Shows a list of VoiceEntity options as equal-width text buttons. Each is labelled with its text
 * passed through Tools.convertToCurrentLanguage and gets a checked or normal background from its
 * isSelect flag. The caller owns the list and the selection state: it updates the entities and
 * passes a list through setmVoiceEntities, which redraws every row. Taps are logged and forwarded
 * to the registered listener.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.VoiceEntity;
import com.syritix.tools.Tools;
import com.syritix.utils.EventTool;
import com.syritix.utils.Utils;

import java.util.List;

public class VoiceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VoiceEntity> mVoiceEntities;
    private Context mContext;
    public onItemClickListener onItemClickListener;//声明接口
    private int btnWidth;

    public VoiceTypeAdapter(Context context, List<VoiceEntity> mVoiceEntities) {
        this.mContext = context;
        this.mVoiceEntities = mVoiceEntities;
        // Three buttons share the screen width left after a fixed 165dp allowance. For example,
        // with widthPixels 1080 and dip2px returning 495, each button is (1080 - 495) / 3 = 195 px
        // wide. The value is computed once, in the constructor.
        btnWidth = (context.getResources().getDisplayMetrics().widthPixels -
                Utils.dip2px(context, 165f)) / 3;
    }

    public void setmVoiceEntities(List<VoiceEntity> mVoiceEntities) {
        this.mVoiceEntities = mVoiceEntities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.voice_type_item, null);
        return new VoiceTypeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final VoiceEntity voiceEntity = mVoiceEntities.get(position);
        final VoiceTypeViewHolder holder1 = (VoiceTypeViewHolder) holder;
        holder1.text.setText(Tools.convertToCurrentLanguage(voiceEntity.getText()));
        ViewGroup.LayoutParams layoutParams = holder1.text.getLayoutParams();
        layoutParams.width = btnWidth;
        holder1.text.setLayoutParams(layoutParams);
        // The adapter never changes isSelect itself. A tap only reports the position, so the
        // checked look moves only after the caller updates the entities and refreshes the list.
        if (voiceEntity.isSelect()) {
            holder1.text.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_read_setting_checked));
        } else {
            holder1.text.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_read_setting_normal));
        }
        // The handler is attached only if a listener is already set at bind time. Rows bound
        // before setOnItemClickListener get no handler until they are bound again. The bind-time
        // position is captured, so position 2 logs "ts_voice2".
        if (onItemClickListener != null) {

            holder1.itemView.setOnClickListener(new View.OnClickListener() {  //holder.itemView表示item视图
                @Override
                public void onClick(View view) {
                    EventTool.pointCount("ts_voice" + position);
                    onItemClickListener.onItemClick(view, position);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return mVoiceEntities.size();
    }

    //创建接口
    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    //下面是外面监听调用方法的方法
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class VoiceTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public VoiceTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);

        }
    }
}
