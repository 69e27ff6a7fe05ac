/*
 * Screen lifecycle and back-navigation callbacks, implemented by BaseStage.
 */
package app.base2;

public  interface ScreenListener {
    public void onShow();
    public void navigateBack();

    public void onHide();

    public void onDispose();


}
