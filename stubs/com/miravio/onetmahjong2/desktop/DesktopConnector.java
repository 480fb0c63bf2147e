package com.miravio.onetmahjong2.desktop;

import com.badlogic.gdx.Gdx;
import com.miravio.onetmahjong2.Connector;
import com.miravio.onetmahjong2.Listener;

/**
 * Stand-in for the phone platform's services (ads, the app store and its billing, sharing, game
 * services sign-in, leaderboards and achievements), which are not rebuilt on the desktop. Each call
 * only logs itself; a purchase is always answered unpaid.
 */
public class DesktopConnector implements Connector {
	@Override
	public boolean noADS() {
		Gdx.app.log("Connector", "noADS: false");
		return false;
	}

	@Override
	public boolean isConnected() {
		Gdx.app.log("Connector", "isConnected: true");
		return true;
	}

	@Override
	public void hideBannerAds() {
		Gdx.app.log("Connector", "hideBannerAds");
	}

	@Override
	public void showOrLoadInterstitialAds() {
		Gdx.app.log("Connector", "showOrLoadInterstitialAds");
	}

	@Override
	public void showLeaderBoards() {
		Gdx.app.log("Connector", "showLeaderBoards");
	}

	@Override
	public void showAchievements() {
		Gdx.app.log("Connector", "showAchievements");
	}

	@Override
	public void sharing(String text) {
		Gdx.app.log("Connector", "sharing: " + text);
	}

	@Override
	public void rating() {
		Gdx.app.log("Connector", "rating");
	}

	@Override
	public void buyNoAds(Listener listener) {
		Gdx.app.log("Connector", "buyNoAds: unpaid");
		listener.OnPurchaseFinished(0);
	}

	@Override
	public void submitScore(long score) {
		Gdx.app.log("Connector", "submitScore: " + score);
	}

	@Override
	public void unlockAchievement(int id) {
		Gdx.app.log("Connector", "unlockAchievement: " + id);
	}
}
