/*
 * Forwards an integer choice to one static listener, and drops it silently while none is
 * registered.
 */
package xf.tointinataface;

public class MydateInataface {

    // 声明回调监听
    public static onLoginClick teamLoginClick;

    //  回调的监听
    public interface onLoginClick {
        void onLogin(int choose);

    }

    //  调用回调方法
    public static void onl(int choose) {
        if (teamLoginClick != null) {
            teamLoginClick.onLogin(choose);
        }
    }

    // 方法，初始化监听
    public static void setmLoginClick(onLoginClick mLoginClick) {
        // Replaces any earlier listener; passing null stops forwarding.
        MydateInataface.teamLoginClick = mLoginClick;
    }
}
