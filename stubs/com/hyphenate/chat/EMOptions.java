/* Stand-in for the Hyphenate chat SDK's EMOptions. */
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoAcceptGroupInvitation = true;

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }

    public boolean getAutoAcceptGroupInvitation() {
        return autoAcceptGroupInvitation;
    }
}
