/*
 * Declares the splash screen's MVP roles: a model that reads the cached login name, password,
 * first-launch flag and alias and writes the alias, a view that animates and navigates, and a
 * presenter the view drives.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_splash;

import android.content.Intent;
import android.view.animation.Animation;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;

public interface SplashContract {

	interface Model extends IBaseModel{
		String getUserName();
		String getPassword();
		boolean isFristEnter();

		String getAlias();
		void setAlias(String alias);
	}

	interface View extends IBaseView{
		void startSplashAnimation(Animation.AnimationListener listener);
		void startActivity(Intent intent, Class c);
		void finish();
		Intent getStartIntent();
	}

	interface Presenter extends IBasePresenter{
		void init();
		void setCurrentAlias(String name);
		void setStyleCustom();
	}
}
