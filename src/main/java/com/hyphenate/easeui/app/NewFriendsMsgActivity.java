/*
 * Lists stored invitation messages in the reverse of the DAO's order, then saves an unread count
 * of zero once the list is shown.
 */
package com.hyphenate.easeui.app;

import android.view.View;
import android.widget.ListView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.adapter.NewFriendsMsgAdapter;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.bean.InviteMessage;
import com.hyphenate.easeui.app.db.InviteMessgeDao;

import java.util.Collections;
import java.util.List;

public class NewFriendsMsgActivity extends BaseActivity{

	@Override
	protected int getLayoutId() {
		return R.layout.app_em_activity_new_friends_msg;
	}

	@Override
	protected void init() {
		ListView listView = (ListView) findViewById(R.id.list);
		InviteMessgeDao dao = new InviteMessgeDao(this);
		List<InviteMessage> msgs = dao.getMessagesList();
		Collections.reverse(msgs); //倒序
		NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(this, 1, msgs);
		listView.setAdapter(adapter);
		dao.saveUnreadMessageCount(0);
		
	}
	
	/**
	 * Public and taking a single View, which is the signature a layout's android:onClick attribute
	 * needs.
	 */
	public void back(View view){
		finish();
	}

}
