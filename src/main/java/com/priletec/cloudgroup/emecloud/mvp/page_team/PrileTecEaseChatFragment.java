/*
 * Extends the library chat fragment for a team chat. The title bar's right button opens team
 * management with the host activity's own intent, and the library's group listener is swapped for
 * one that closes the chat when the user is removed or the group is destroyed.
 * userRemovedReasonMap is static and shared across instances: an entry of true for a group id
 * suppresses the removal toast once, and the listener deletes that entry when it consumes it. When
 * management returns PriletecChatActivity.RESULT_QUIT_TEAM, onActivityResult finishes the host
 * activity.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage.TeamManagementActivity;

import java.util.HashMap;

public class PrileTecEaseChatFragment extends EaseChatFragment {
    private String priletecGroupId;
    private String groOwner;

    //记录被移出群的原因，值为true时不再提示被移出
    public static HashMap<String, Boolean> userRemovedReasonMap = new HashMap<>();

    @Override
    protected void setUpView() {
        super.setUpView();
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the host activity's intent object and only retargets its class, so every
                // extra it already carries reaches the management screen.
                Intent intent= getActivity().getIntent();
                intent.setClass(getActivity(), TeamManagementActivity.class);
                // The result from request code 1 is handled in onActivityResult below.
                startActivityForResult(intent,1);
            }
        });
        getView().setBackgroundColor(Color.WHITE);
        // The listener currently held in groupListener is unregistered before the replacement is
        // added, so group events are not handled by both listeners.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
        groupListener = new PriletecGroupListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
    }

    public void setPriletecGroupId(String priletecGroupId) {
        this.priletecGroupId = priletecGroupId;
    }

    public void setGroupOwner(String groownr) {
        this.groOwner = groownr;
    }


    class PriletecGroupListener extends EaseGroupListener {

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only events for the group currently open in this chat are acted on.
                    if (toChatUsername.equals(groupId)) {

                        Activity activity = getActivity();

                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }

                        //已记录移出原因时不提示，否则提示已被移出群
                        if (userRemovedReasonMap.get(groupId) != null && userRemovedReasonMap.get(groupId)) {
                            userRemovedReasonMap.remove(groupId);//使用后删除
                        } else {
                            Toast.makeText(getActivity(), R.string.you_are_group, Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            // prompt group is dismissed and finish this activity
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toChatUsername.equals(groupId)) {
                        Toast.makeText(getActivity(), R.string.the_current_group_destroyed, Toast.LENGTH_LONG).show();
                        Activity activity = getActivity();
                        // The activity is finished only if it is still running and the top
                        // activity's name does not contain "MainHomeActivity".
                        if (activity != null && !activity.isFinishing()
                                && !EaseCommonUtils.getTopActivity(getActivity()).contains("MainHomeActivity")) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Quitting the team closes the chat directly and skips the library's own result handling.
        if (PriletecChatActivity.RESULT_QUIT_TEAM==resultCode){
            getActivity().finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
