/*
 * Backs a dialog that lists group invitation messages, each row showing the reason with agree and
 * refuse buttons. Agree accepts that invitation on a worker thread and caches the group id, the
 * inviter and the time. It then declines invitations from every other group in the list, calls the
 * DAO's deleteAllIviteMessage, empties the list and closes the dialog. Refuse declines one
 * invitation, deletes that group's stored messages, drops the row and closes the dialog once the
 * list is empty. Both paths cast context to Activity to get back to the UI thread.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.app.bean.InviteMessage;
import com.hyphenate.easeui.app.db.InviteMessgeDao;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义邀请信息的适配器
 *
 */
public class HelpsAdapter extends BaseAdapter {
    private Context context;
    private List<InviteMessage> msgs;
    private InviteMessgeDao dao;
    private Dialog helpDialog;
    public HelpsAdapter(Context context,Dialog helpDialog,List<InviteMessage> msgs,InviteMessgeDao dao){
        this.context = context;
        this.helpDialog = helpDialog;
        this.msgs = msgs;
        this.dao = dao;
    }
    @Override
    public int getCount() {
        // msgs must be non-null; the DAO and dialog given to the constructor are used as they are.
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        // A new row is inflated on every call and contentView is never reused, so each call also
        // creates new click listeners.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_help, null);
        final TextView tvContent= (TextView) inflate.findViewById(R.id.tv_content);
        Button btnAgree= (Button) inflate.findViewById(R.id.btn_agree);
        Button btnRefuse= (Button) inflate.findViewById(R.id.btn_refuse);
        // msg is final, so both listeners keep the message this row was built for.
        final InviteMessage msg = msgs.get(position);
        tvContent.setText(msg.getReason());
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptInvitation(msg);
            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refuseInvitation(msg);
                // Removes by the position captured when this row was built. notifyDataSetChanged
                // right after it rebuilds the rows, so later taps use the current positions.
                msgs.remove(position);
                notifyDataSetChanged();
                // Refusing the last remaining invitation closes the dialog.
                if(msgs.size()==0){
                    helpDialog.dismiss();
                }
            }
        });
        return inflate;
    }


    /**
     * 同意接受加群邀请
     */
    private void acceptInvitation(final InviteMessage msg) {
        // The group calls run on a worker thread, and UI work goes back through runOnUiThread, so
        // context must be an Activity. The worker reads a copy of the list; the list itself is
        // changed only on the UI thread.
        final List<InviteMessage> listed = new ArrayList<>(msgs);
        // The worker iterates the snapshot made above, so list changes on the UI thread during the
        // calls do not affect the loop.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Only a message with GROUPINVITATION status is accepted and cached; for other
                    // statuses the code goes straight to declining the other groups.
                    if(msg.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION){
                        EMClient.getInstance().groupManager().acceptInvitation(msg.getGroupId(), msg.getGroupInviter());


                        //将邀请人的在组ID，邀请人,和邀请时间放缓存
                        SPUtils.setCache(context,"helpGroupId",msg.getGroupId());
                        SPUtils.setCache(context,"inviter",msg.getGroupInviter());
                        // Stored as milliseconds since the epoch, taken at the moment of
                        // acceptance.
                        SPUtils.setLongCache(context,"accept_time",System.currentTimeMillis());

                    }

                    for (int i = 0; i < listed.size(); i++) {
                        // With invitations from groups A, B and B again, accepting A declines both
                        // B entries, and no entry from A is declined. A null group id in the list
                        // throws, and the catch below reports it as a toast.
                        if(!(listed.get(i).getGroupId().equals(msg.getGroupId()))){
                            //listed.get(i)，拒绝其余群的申请
                            EMClient.getInstance().groupManager().declineInvitation(listed.get(i).getGroupId(), listed.get(i).getGroupInviter(), "");
                        }
                    }

                    // Reached only if every call above succeeded; any exception skips the clearing
                    // below, so the dialog stays open with the list unchanged.
                    dao.deleteAllIviteMessage();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            // Cleared on the UI thread because the list view reads msgs there.
                            msgs.clear();
                            notifyDataSetChanged();
                            helpDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            // Shows the exception message as a long toast.
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Declines on a worker thread. Unlike acceptInvitation, it changes neither msgs nor the
     * dialog; the refuse click handler does both.
     */
    private void refuseInvitation(final InviteMessage msg){
        new Thread( new Runnable() {
            @Override
            public void run() {
                try {
                    // For other statuses nothing is declined and only the group's stored messages
                    // are deleted.
                    if(msg.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION){
                        EMClient.getInstance().groupManager().declineInvitation(msg.getGroupId(), msg.getGroupInviter(), "");
                    }
                    // Runs on the worker only when the decline did not throw.
                    dao.deleteGroupMessage(msg.getGroupId());
                } catch (final Exception e) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                            // When the decline or delete threw, the delete is run again on the UI
                            // thread after the toast, so the group's stored messages are still
                            // removed when the decline fails.
                            dao.deleteGroupMessage(msg.getGroupId());
                        }
                    });

                }
            }
        }).start();



    }
}
