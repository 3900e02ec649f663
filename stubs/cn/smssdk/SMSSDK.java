/* Stand-in for Mob SMS's SMSSDK: "sends" a six-digit code to a phone by logging it (and keeping it for
 * codeSentTo), checks a submitted code against it, and tells the registered handlers on a thread of its own,
 * as the SDK does. No SMS is sent. */
package cn.smssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1, EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();

    public static synchronized void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        synchronized (SMSSDK.class) {
            CODES.put(country + phone, code);
        }
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        fire(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean right;
        synchronized (SMSSDK.class) {
            right = code != null && code.equals(CODES.get(country + phone));
        }
        fire(EVENT_SUBMIT_VERIFICATION_CODE, right ? RESULT_COMPLETE : RESULT_ERROR, right ? phone : new Throwable("验证码错误"));
    }

    public static void getSupportedCountries() {
        fire(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, new ArrayList<>());
    }

    /** The code last "sent" to the phone, as the SMS would show it, or null. */
    public static synchronized String codeSentTo(String country, String phone) {
        return CODES.get(country + phone);
    }

    private static void fire(final int event, final int result, final Object data) {
        final List<EventHandler> handlers;
        synchronized (SMSSDK.class) {
            handlers = new ArrayList<>(HANDLERS);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) handler.afterEvent(event, result, data);
            }
        }, "SMSSDK").start();
    }
}
