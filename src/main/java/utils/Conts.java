package utils;

/**
 * Server addresses. The server root is the setting "emecloud.api" (a Java system property), so a
 * build can point the app at any server; it defaults to this machine.
 */
public class Conts {
    public static final String baseUrl_NEW = root();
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
        return REST_API + "emeknow/page?emeknowId=" + emeknowId;
    }

    public static String collectEmeknowCollectsByuseId(Long useId, Long emeknowId) {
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

    private static String root() {
        String url = System.getProperty("emecloud.api", "http://127.0.0.1:8080");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
