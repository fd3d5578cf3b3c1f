/*
 * Routes UI events through a single static listener. Callers use the static forwarding methods,
 * and each one passes its argument to the registered listener or does nothing when none is set.
 * The listener is global state shared by every caller, so the most recent registration receives
 * all events.
 */
package xf.tointinataface;

public class FlyprintInataface {

    // 声明回调监听
    public static onLoginClick mLoginClick;

    //  回调的监听
    public interface onLoginClick {
        void onLogin(int choose);
        void gone();
        void setSize(int size);
        void isSelect(boolean one);
        void ReloadProjectList();
        void finishMain();
        void ReloadAllmode();
        void MoveSize(int size);

    }

    //  调用回调方法
    public static void onl(int choose) {
        // Events fired before registration, or after null is registered, are dropped silently
        // rather than throwing.
        if (mLoginClick != null) {
            mLoginClick.onLogin(choose);
        }
    }

    public static  void g(){
        if (mLoginClick != null) {
            mLoginClick.gone();
        }
    }

    public static  void size(int size){
        if (mLoginClick != null) {
            mLoginClick.setSize(size);
        }
    }
    public static  void select(boolean one){
        if (mLoginClick != null) {
            mLoginClick.isSelect(one);
        }
    }
    public static  void ReloadProjectList_onl(){
        if (mLoginClick != null) {
            mLoginClick.ReloadProjectList();
        }
    }
    public static  void finishMain(){
        if (mLoginClick != null) {
            mLoginClick.finishMain();
        }
    }
    public static  void ReloadAllmodeonl(){
        if (mLoginClick != null) {
            mLoginClick.ReloadAllmode();
        }
    }
    public static void MoveSizeonl(int size){
        if (mLoginClick != null) {
            mLoginClick.MoveSize(size);
        }
    }
    // 方法，初始化监听
    public static void setmLoginClick(onLoginClick mLoginClick) {
        // Overwrites any earlier listener, so only one can receive events at a time.
        FlyprintInataface.mLoginClick = mLoginClick;
    }
}
