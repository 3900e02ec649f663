/* Stand-in for EaseUI's EaseChatRowImage: an image message row (local file or URL). */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowImage extends EaseChatRow {
    protected ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {
        imageView = (ImageView) show(R.id.ease_image);
    }

    @Override
    protected void onSetUpView() {
        // Loads the full URL with no sizing; EaseUI's image row shows the image body's thumbnail.
        Glide.with(context.getApplicationContext()).load(message.getUrl()).into(imageView);
    }
}
