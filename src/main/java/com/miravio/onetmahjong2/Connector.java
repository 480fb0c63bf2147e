package com.miravio.onetmahjong2;

/**
 * The platform's services: ads, the app store, sharing and game services.
 */
public interface Connector {
	public boolean noADS();
	public boolean isConnected();
	public void hideBannerAds();
	public void showOrLoadInterstitialAds();
	public void showLeaderBoards();
	public void showAchievements();
	public void sharing(String text);
	public void rating();
	public void buyNoAds(Listener listener);
	public void submitScore(long score);
	public void unlockAchievement(int id);
}
