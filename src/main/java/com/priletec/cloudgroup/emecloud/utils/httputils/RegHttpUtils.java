package com.priletec.cloudgroup.emecloud.utils.httputils;

import android.os.Handler;
import android.os.Message;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册请求(user/register/post), 结果以 Boolean(是否注册成功) 放在 Message.obj 交给 handler
 */
public class RegHttpUtils {

    public static void requestNetForPostRegister(final Handler handler, String userName, String password) {
        RetrofitFactory.getInstance().API()
                .register(userName, password)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<MetaBaseBean>() {
                    @Override
                    public void accept(MetaBaseBean bean) {
                        send(handler, bean.meta.code == 200);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        send(handler, false);
                    }
                });
    }

    private static void send(Handler handler, boolean registered) {
        Message message = Message.obtain();
        message.obj = registered;
        handler.sendMessage(message);
    }
}
