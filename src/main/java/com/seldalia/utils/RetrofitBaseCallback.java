/*
 * Base Retrofit callback that first closes the shared progress dialog, passes HTTP 200 bodies to
 * onSuccess(), and logs other codes and failures and routes them to onError().
 */
package com.seldalia.utils;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class RetrofitBaseCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call call, Response response) {
        DialogUtil.getInstance().dismissDialog();
        // Only 200 counts as success; a 201 or 204 goes to onFailure() wrapped in an
        // HttpException.
        if (response.code() == 200) onSuccess((T) response.body());
        else onFailure(call, new HttpException(response));
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        DialogUtil.getInstance().dismissDialog();
        Log.e("TAG", "快去联系后台！！！:" + t.toString());
        onError(t);
    }

    public void onError(Throwable t) {
        DialogUtil.getInstance().dismissDialog();
    }

    protected abstract void onSuccess(T t);
}
