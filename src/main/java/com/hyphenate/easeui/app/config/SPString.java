/*
 * Gathers fixed string constants in one class so each name is spelled once. Renaming a field
 * changes nothing at run time, but editing a value changes the text every user of that constant
 * gets.
 */
package com.hyphenate.easeui.app.config;

public class SPString {
    public static final String USERNAME="username";
    public static final String PASSWORD="password";
    public static final String TOKEN = "token";
    public static final String USERID = "userId";
    public static final String UNREAD_SYSTEM_MESSAGE = "unread_system_message";
    public static final String DESTROY_GROUP = "destroy_group";
    public static final String HELP_MESSAGE = "helpMessage";
    public static final String ALIAS = "alias";
    public static final String INVITER = "inviter";
    public static final String HELP_GROUP_LOCATION = "helpGroupIdLocation";
    /**
     * HELP_GROUPID_la and HELP_GROUPID_lo pair up with HELP_GROUPID, and their field names keep
     * their mixed case as declared.
     */
    public static final String HELP_GROUPID_la = "helpGroupId_la";
    public static final String HELP_GROUPID_lo = "helpGroupId_lo";
    public static final String HELP_GROUPID = "helpGroupId";
    public static final String HUAWEITOKEN = "huawei_token";
    public static final String REFRESH_FROM_SERVER = "refreshFromServer";
    /**
     * The value text differs from the field name, so search for both when tracing where this is
     * used.
     */
    public static final String CANNOT_GET_CALL_MSG = "IS_CAN_GET_CALL_MSG";
    public static final String ACCIPTTIME = "accept_time";
    /**
     * GOLAT and GOLNG use mixed-case values, unlike most values here, so they match only in
     * exactly that case.
     */
    public static final String GOLAT = "GoLat";
    public static final String GOLNG = "GoLng";


}
