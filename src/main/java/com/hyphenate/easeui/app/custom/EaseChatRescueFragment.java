package com.hyphenate.easeui.app.custom;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 救援面板中的群聊, 嵌在地图页下方
 */
public class EaseChatRescueFragment extends EaseChatFragment {
}
