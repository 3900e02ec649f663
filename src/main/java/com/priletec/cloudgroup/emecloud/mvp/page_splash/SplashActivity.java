/*
 * Serves as the splash screen's view for SplashPresenter: it finds the root layout, plays an
 * entrance animation on it with a listener supplied by the presenter, and launches the next screen
 * when the presenter asks.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_splash;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;

public class SplashActivity extends MVPBaseActivity<SplashPresenter>
	implements SplashContract.View{

	private RelativeLayout rlRoot;

	@Override
	protected void init() {
		findViews();
	}

	private void findViews() {
		// startSplashAnimation() animates rlRoot directly, so this lookup has to have run first.
		rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
	}


	@Override
	public void startActivity(Intent intent, Class c) {
		// Fills in the target class on the caller's intent, so any extras it already carries reach
		// the next screen.
		intent.setClass(this, c);
		startActivity(intent);
	}

	@Override
	public void startSplashAnimation(Animation.AnimationListener listener) {
		// Rotation, scale and fade all pivot on the view's centre; the full turn and the growth
		// from 0 to full size take 1 s each, while the fade-in takes 2 s.
		RotateAnimation ra = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(1000);
		ra.setFillAfter(true);

		ScaleAnimation sa = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(1000);
		sa.setFillAfter(true);

		AlphaAnimation aa = new AlphaAnimation(0,1);
		aa.setDuration(2000);
		aa.setFillAfter(true);

		// true makes the children share the set's interpolator; the listener sits on the set, so
		// its callbacks report the combined animation rather than each part.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(ra);
		set.addAnimation(sa);
		set.addAnimation(aa);
		set.setAnimationListener(listener);
		rlRoot.startAnimation(set);
	}

	@Override
	public Intent getStartIntent() {
		return getIntent();
	}

	@Override
	protected SplashPresenter createPresenter() {
		// The application context is passed, so the presenter's context does not hold this
		// activity.
		return new SplashPresenter(getApplicationContext(), this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showLoading(String s) {

	}

	@Override
	public void toast(String s) {

	}


}
