package com.miravio.onetmahjong2;

/**
 * Receives the outcome of a purchase: a positive result means bought.
 */
public interface Listener {
	public void OnPurchaseFinished(int result);
}
