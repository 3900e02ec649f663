/*
 * Reads what the splash screen needs from local preference storage: the username and password that
 * RegisterPresenter caches under the same keys, the alias, and a first-launch flag.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_splash;

import android.content.Context;

import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.utils.PrefUtils;

public class SplashModel implements SplashContract.Model{

	Context c;

	public SplashModel(Context c) {
		this.c  = c;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean isFristEnter() {
		// Defaults to true when the flag was never written, so a fresh install counts as a first
		// launch.
		return PrefUtils.getBoolean(c, "is_first_enter", true);
	}

	@Override
	public String getUserName() {
		return SPUtils.getCache(c, "username");
	}

	@Override
	public String getPassword() {
		return SPUtils.getCache(c, "password");
	}

	@Override
	public String getAlias() {
		return SPUtils.getCache(c, "alias");
	}

	@Override
	public void setAlias(String alias) {
		SPUtils.setCache(c, "alias", alias);
	}

}
