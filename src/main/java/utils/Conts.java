/*
 * Builds every server URL as a string from one root, which is read once when the class loads.
 * Fixed endpoints are static constants, and the static methods append path segments or query
 * parameters to REST_API.
 */
package utils;

/**
 * Server addresses. The server root is the setting "emecloud.api" (a Java system property), so a
 * build can point the app at any server; it defaults to this machine.
 */
public class Conts {
    /**
     * This must stay declared first, because REST_API and urlImg read it during static
     * initialization in field order.
     */
    public static final String baseUrl_NEW = root();
    /**
     * Example: a root of "host" gives "host/api/v1/", and each endpoint below appends its path
     * without a leading slash.
     */
    public static final String REST_API = baseUrl_NEW + "/api/v1/";
    public static final String urlImg = baseUrl_NEW + "/images/";

    public static final String CHECK_HELP = REST_API + "rescueDetail/forhelp";
    public static final String UPDATE_HUAWEI_TOKEN = REST_API + "user/push/update/token";
    public static final String GET_GROUPS = REST_API + "group/list";
    public static final String CHECK_GROUP = REST_API + "group/check";
    public static final String CREAT_GROUP = REST_API + "group/create";
    public static final String GROUPDETAIL = REST_API + "group/detail";
    public static final String DISSOLVE_GROUP_CHAT = REST_API + "group/dissolve";
    public static final String USERAVATOR = REST_API + "group/upload/icon";
    public static final String UpdateUrl = REST_API + "emeMobileVersion/checkUpdate";
    public static final String IDENTIFICATION_VOL = REST_API + "identification/add";

    public static String submitUserInfo() {
        return REST_API + "user/update/info";
    }

    /** 急救知识文章页 */
    public static String getNewWeb(Long emeknowId) {
        // The Long is concatenated as it is, so a null id becomes the text "null" in the query.
        return REST_API + "emeknow/page?emeknowId=" + emeknowId;
    }

    public static String collectEmeknowCollectsByuseId(Long useId, Long emeknowId) {
        // Both ids are numbers, so they are appended to the query without any encoding.
        return REST_API + "emeknowCollects/insert?useId=" + useId + "&emeknowId=" + emeknowId;
    }

    public static String deleteEmeknowCollectsByuseId(Long useId, Long emeknowId) {
        return REST_API + "emeknowCollects/delete?useId=" + useId + "&emeknowId=" + emeknowId;
    }

    /** 急救知识图片的地址前缀 */
    public static String infoallTopicPic() {
        return urlImg;
    }

    public static String updateVolSign(long userId, int sign) {
        return REST_API + "user/update/volunteerSign?userId=" + userId + "&volunteerSign=" + sign;
    }

    /** 头像地址的前缀: 此服务器给出的头像地址已是完整地址 */
    public static String infoallPicServer() {
        // Returns an empty prefix, so a caller that joins it to a stored avatar address gets that
        // address back unchanged.
        return "";
    }

    /** 上传头像(multipart), 返回图片名; 图片在此地址加图片名下 */
    public static String uploadUserImage() {
        return REST_API + "user/userimage/";
    }

    /** 紧急联系人列表 {status, data:{emecontactList}} */
    public static String infoallEmeCon(Long userId) {
        // The id goes in the path here, not in the query string as it does for the emeknow
        // endpoints.
        return REST_API + "emecontact/infoall/" + userId;
    }

    public static String infoEmeConById(Long id) {
        return REST_API + "emecontact/info/" + id;
    }

    public static String deleteEmeConById(Long id) {
        return REST_API + "emecontact/delete/" + id;
    }

    /** 新增紧急联系人(表单 userId, emeconName, emeconPhone, emeconRela) */
    public static String insertEmeCon() {
        return REST_API + "emecontact/insert";
    }

    /** 修改紧急联系人(表单 id, emeconName, emeconPhone, emeconRela) */
    public static String updateEmeCon() {
        return REST_API + "emecontact/update";
    }

    /** 响应记录 {status, data:{calls, helps}}: 此手机号发出的和响应过的求救 */
    public static String rescueRecordsOf(String phone) {
        // The phone number is appended as a path segment, as given.
        return REST_API + "rescueDetail/records/" + phone;
    }

    /** 本地缓存的实体列表(districts, healthrecord), 返回数组 */
    public static String infoallEntity(String entity) {
        return REST_API + "infoall/" + entity;
    }

    /** 本地缓存的急救知识列表(topics, emeknow), 返回数组 */
    public static String infoallNewsEntity(String entity) {
        return REST_API + "news/infoall/" + entity;
    }

    private static String root() {
        String url = System.getProperty("emecloud.api", "http://127.0.0.1:8080");
        // Drops one trailing slash so that REST_API does not start with a doubled slash; a root
        // ending in two slashes keeps one of them.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
