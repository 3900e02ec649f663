/*
 * RecyclerView adapter for call rows inflated from item_call_main, built from three lists that
 * separate notify methods fill. usersList sets the row count and the caller name. rescueDetails,
 * when present, fills the start and end times for the same position through
 * DateUtil.getStringDate, and nums supplies the volunteer count text. Each notify method swaps one
 * list and triggers a full rebind, so the lists are matched by index and must stay in the same
 * order.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.BaseAdapter;
import com.priletec.cloudgroup.emecloud.model.EmeknowCollects;
import com.priletec.cloudgroup.emecloud.model.jsonbean.RescueDetail;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import java.util.List;

public class MainRecAdapter  extends BaseAdapter<MainRecAdapter.ViewHolder> {

    private List<String> mDataList;
    protected List<Emeknow> mDataEmeknowList;
    protected List<EmeknowCollects> mDataEmeknowCollectsList;
    protected List<User> usersList;
    protected List<Integer> nums;
    protected List<RescueDetail> rescueDetails;
    protected Context context;


    public MainRecAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutInflater getInflater() {
        return super.getInflater();
    }

    /**
     * Sets the list that drives getItemCount; a null list shows no rows.
     */
    public void notifyDataSetChanged(List<User> rescuecalls){
        usersList=rescuecalls;
       super.notifyDataSetChanged();
    }

    public void notifyDataSetChangedrescueDetails(List<RescueDetail> rescueDetails){
        this. rescueDetails=rescueDetails;
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChangednums(List<Integer> nums){
        this.nums =nums;
        super.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Logs the current row count as the tag each time RecyclerView asks for it.
        Log.i("<><>"+(usersList == null ? 0 : usersList.size()),"...");

        return usersList == null ? 0 : usersList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainRecAdapter.ViewHolder(getInflater().inflate(R.layout.item_call_main,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.i("<><>"+usersList.size(),"..."+usersList.get(position).getUserName());
        holder.tvTitle.setText( usersList.get(position).getUserName());
        // Times are filled only once rescueDetails has been supplied; until then the time views
        // keep whatever text the recycled holder last showed.
        if (rescueDetails!=null){
            RescueDetail detail=rescueDetails.get(position);
            holder.tv_star_time.setText(DateUtil.getStringDate(rescueDetails.get(position).getRescueTime()));
            holder.tv_end_time.setText(DateUtil.getStringDate(rescueDetails.get(position).getRescueEndTime()));
        }
        // nums is read for every row, so it must be set and hold an entry at each position
        // usersList has; the count is followed by a fixed suffix, so 3 gives 3志愿者参与.
        holder.tv_num.setText(nums.get(position).toString()+"志愿者参与");
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tv_star_time;
        TextView tv_end_time;
        ImageView iv_ivPortraitsCall;
        TextView tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_CallerName);
            tv_star_time=itemView.findViewById(R.id.tv_star_time);
            tv_end_time=itemView.findViewById(R.id.tv_end_time);
            iv_ivPortraitsCall=itemView.findViewById(R.id.iv_ivPortraitsCall);
            tv_num=itemView.findViewById(R.id.tv_num);

        }

        public void setData(String data){
            tvTitle.setText(data);
        }
    }
}
