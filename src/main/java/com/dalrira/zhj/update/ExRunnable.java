/*
 * A Runnable that also offers callback(), which UpgradeTask uses to stop its download.
 */
package com.dalrira.zhj.update;

public interface ExRunnable extends Runnable {

	public  void callback();

}
