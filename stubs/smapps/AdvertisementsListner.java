// Stand-in for the ad library's listener interface (outside code, not available here).
package smapps;

public interface AdvertisementsListner {

	public void advertisementsCallBack(int advertisementCode);

	public void doRepaint();
}
