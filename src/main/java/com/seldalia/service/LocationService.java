/*
 * Runs a background thread for as long as the service lives, which repeatedly refreshes the GPS
 * position and then waits before checking whether the user is logged in and a latitude is known.
 * onCreate starts the thread and onDestroy interrupts it, which ends the loop. On the very first
 * pass after login, MyApplication.isFristLogin is cleared instead of waiting, so the check follows
 * the refresh at once.
 */
package com.seldalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.seldalia.MyApplication;
import com.seldalia.api.HuoQuGPS;
import com.seldalia.utils.SettingValues;

public class LocationService extends Service {

    HuoQuGPS huoQuGPS = new HuoQuGPS();
    Location location = new Location();

    public LocationService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        location.start();
    }

    @Override
    public void onDestroy() {
        location.interrupt();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only used in started form.
        return null;
    }

    private class Location extends Thread {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    huoQuGPS.refreshPosition();
                    if (MyApplication.isFristLogin) {
                        MyApplication.isFristLogin = false;
                    } else {
                        // 1000*60*2 + 30*1000 = 150000 ms, so each later pass waits two and a half
                        // minutes after refreshing.
                        Thread.sleep(1000 * 60 * 2 + 30 * 1000);
                    }

                    // A latitude of exactly 0.0 is treated as "no fix yet", so nothing is reported
                    // until a real position arrives.
                    if (SettingValues.getInstance().isLogin && 0.0 != MyApplication.lat) {//已经登录并且获取到经纬度
                        Log.e("TAG", "开始上传位置");
                    }

                } catch (InterruptedException e) {
                    // onDestroy interrupted the wait: the service has ended.
                    break;
                } catch (Exception e) {
                    // Any other failure is logged and the loop goes on to the next pass rather
                    // than stopping the thread.
                    e.printStackTrace();
                    Log.e("TAG", "上传位置失败");
                }
            }
        }
    }
}
