/* Stand-in for the Hyphenate chat SDK's EMGroupOptions. */
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public boolean inviteNeedConfirm;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
}
