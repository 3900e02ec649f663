/* Stand-in for Mob SMS's EventHandler: told of each request's outcome, on the SDK's own thread. */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
