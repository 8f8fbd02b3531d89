/*
 * Application subclass that sets up process-wide state before any activity runs. It installs
 * MultiDex while the base context is attached. Then, in onCreate, it stores the application
 * context in a static field and starts the push, map, HTTP, file path, image loading, chat, share,
 * database and location components in a fixed order. The public static fields are shared state
 * that other classes read and write directly.
 */
package com.seldalia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.seldalia.hx.DemoHelper;
import com.seldalia.hx.db.DBManager;
import com.seldalia.service.LocationService;
import com.seldalia.utils.FinalValues;
import com.seldalia.utils.ImageLoaderUtils;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.utils.network.OkHttpUtils;

public class MyApplication extends Application {

	/**
	 * Assigned in onCreate before any of the init helpers run, so it is null until then.
	 */
	public static Context context;
	public static Activity activity;
	/**
	 * Both coordinates start at 0 and are not assigned in this class; they stay 0 until other code
	 * sets them.
	 */
	public static double lat = 0;
	public static double lng = 0;
	public static boolean isFristLogin = false;

	/**
	 * 当前显示在前台的activity
	 */
	public static Context nowContext;

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.init(this);
		// Must come before the helpers below, because each of them receives this static context
		// rather than this.
		context = getApplicationContext();
		MobclickAgent.openActivityDurationTrack(false);

		SDKInitializer.initialize(context);
		OkHttpUtils.init(context);
		FinalValues.initPath(context);
		ImageLoaderUtils.getInstance(context);
		ImageLoaderUtils.getInstanceOptions();

		initHX();
		initUM();
		initDB();
		initLocation();
		Config.dialogSwitch = false;
		Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
	}

	//开启定位服务
	private void initLocation() {
		Intent intent=new Intent(this, LocationService.class);
		startService(intent);
	}



	@Override
	protected void attachBaseContext(Context base) {
		// Runs before onCreate. MultiDex.install has to happen here so that classes in secondary
		// dex files can load once onCreate starts using them.
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

	private void initDB() {
		new DBManager(context);
	}

	private void initUM() {
		UMShareAPI.get(this);

		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	private void initHX() {
		DemoHelper.getInstance().init(context);
		EMOptions options=new EMOptions();
		options.setAcceptInvitationAlways(false);
		EaseUI.getInstance().init(context, options);
	}

}
