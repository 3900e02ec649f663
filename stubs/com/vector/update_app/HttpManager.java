/* Stand-in for the AppUpdate library's HttpManager: how the library sends its version check; the app supplies one. */
package com.vector.update_app;

import java.util.Map;

public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
