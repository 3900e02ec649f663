/*
 * Supplies the chat-fragment callbacks for a rescue chat screen. It stamps the sender's profile
 * onto each outgoing message and gives the fragment a custom row provider; the click, long-click
 * and menu callbacks do nothing. The provider picks a presenter by message type: text not flagged
 * as a big expression, voice, image or location. Each presenter builds a row subclass that
 * inflates rescue-specific sent or received layouts. The voice row also restyles its avatar and
 * bubble after the base setup. The row and presenter classes are inner classes, so each instance
 * keeps a reference to its enclosing provider and helper.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatImagePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatLocationPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatVoicePresenter;
import com.priletec.cloudgroup.emecloud.R;

import utils.DensityUtils;

/**
 * 救援页面的im custom helper
 */

public class PrileTecRescueEaseChatFragmentHelper implements EaseChatFragment.EaseChatFragmentHelper {
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Delegates to the static helper on PriletecChatActivity, so rescue messages carry the
        // same avatar, nickname and phone attributes as the team chat.
        PriletecChatActivity.setUserInfoInMessage(message);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Builds a new provider on every call; the provider holds no state of its own.
        return new RescueEaseCustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    public class RescueEaseCustomChatRowProvider implements EaseCustomChatRowProvider {

        /**
         * The count claims four row types.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            //添加四种新的消息类型 txt,voice,image,location
            return 4;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Returns 0 for every message, whatever its type, so all custom rows report the same
            // type slot.
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter baseAdapter) {
            // A null result covers big-expression text and any type outside TXT, VOICE, IMAGE and
            // LOCATION.
            switch (message.getType()) {
                case TXT:
                    //扩展文本消息
                    if (!message.getBooleanAttribute("em_is_big_expression", false)) {
                        return new RescueEaseChatRowPresenter();
                    }
                    // Breaking here falls through to the null return below.
                    break;
                case VOICE:
                    return new RescueEaseChatRowVoicePresenter();
                case IMAGE:
                    return new RescueEaseChatRowImagePresenter();
                case LOCATION:
                    return new RescueEaseChatRowLocationPresenter();
                default:
                    break;
            }
            return null;
        }

        /**
         * Only overrides row creation, so all other presenter behaviour comes from
         * EaseChatRowPresenter.
         */
        public class RescueEaseChatRowPresenter extends EaseChatRowPresenter {

            @Override
            protected EaseChatRow onCreateChatRow(Context cxt,
                                                  EMMessage message, int position, BaseAdapter adapter) {
                return new RescueEaseChatRow(cxt, message, position, adapter);
            }

        }

        public class RescueEaseChatRow extends EaseChatRowText {

            public RescueEaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
                super(context, message, position, adapter);
            }

            @Override
            protected void onInflateView() {
                // Only SEND picks the sent layout; every other direction uses the received layout.
                if (EMMessage.Direct.SEND.equals(message.direct())) {
                    inflater.inflate(R.layout.ease_row_sent_message_rescue, this);
                } else {
                    inflater.inflate(R.layout.ease_row_received_message_rescue, this);
                }
            }
        }

        public class RescueEaseChatRowImagePresenter extends EaseChatImagePresenter {

            @Override
            protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
                return new RescueEaseChatRowImage(cxt, message, position, adapter);
            }

        }

        public class RescueEaseChatRowImage extends EaseChatRowImage {

            public RescueEaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
                super(context, message, position, adapter);
            }

            @Override
            protected void onInflateView() {
                // The test here is inverted: only RECEIVE picks the received layout, and any other
                // direction gets the sent layout.
                inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.ease_row_received_picture_rescue : R.layout.ease_row_sent_picture_rescue, this);
            }
        }

        public class RescueEaseChatRowLocationPresenter extends EaseChatLocationPresenter {

            @Override
            protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
                return new RescueEaseChatRowLocation(cxt, message, position, adapter);
            }

        }

        public class RescueEaseChatRowLocation extends EaseChatRowLocation {

            public RescueEaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
                super(context, message, position, adapter);
            }

            @Override
            protected void onInflateView() {
                // Same direction rule as the image row: RECEIVE gets the received location layout,
                // anything else gets the sent one.
                inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.ease_row_received_location_rescue : R.layout.ease_row_sent_location_rescue, this);
            }
        }

        public class RescueEaseChatRowVoicePresenter extends EaseChatVoicePresenter {

            @Override
            protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
                super.onCreateChatRow(cxt, message, position, adapter);
                return new RescueEaseChatRowVoice(cxt, message, position, adapter);
            }

        }

        public class RescueEaseChatRowVoice extends EaseChatRowVoice {
            /**
             * Both views are looked up in onFindViewById and are null until it has run;
             * onSetUpView relies on that order.
             */
            private RelativeLayout bubble;
            private EaseImageView ivAvatar;

            public RescueEaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
                super(context, message, position, adapter);
            }

            @Override
            protected void onFindViewById() {
                // The base lookups run first, then the avatar and bubble are found in whichever
                // layout the base row inflated.
                super.onFindViewById();
                ivAvatar = (EaseImageView) findViewById(R.id.iv_userhead);
                bubble = (RelativeLayout) findViewById(R.id.bubble);
            }

            @Override
            protected void onSetUpView() {
                // The base setup runs first, so the border, size and background set below replace
                // whatever it applied.
                super.onSetUpView();
                ivAvatar.setBorderColor(Color.WHITE);
                // The 2 dp border is turned into pixels for the current screen density; for
                // example, at density 3 it becomes 6 px.
                ivAvatar.setBorderWidth(DensityUtils.dip2px(2, getContext()));
                ViewGroup.LayoutParams layoutParams = ivAvatar.getLayoutParams();
                // Width and height read the same dimension, so the avatar is always square.
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.size_avatar_rescue);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_avatar_rescue);
                ivAvatar.setLayoutParams(layoutParams);
                // The rounded white background replaces the bubble's layout background for both
                // directions.
                bubble.setBackgroundResource(R.drawable.shape_round_corner_3dp_white_bg);
                ViewGroup.LayoutParams layoutParams1 = bubble.getLayoutParams();
                // The bubble is fixed at 114 x 22 dp, converted to pixels, whatever the length of
                // the voice clip.
                layoutParams1.width = DensityUtils.dip2px(114, getContext());
                layoutParams1.height = DensityUtils.dip2px(22, getContext());
                bubble.setLayoutParams(layoutParams1);
            }
        }

    }
}
