package com.seldalia.utils;

import java.io.InputStream;

public interface RequestCallBack {
	/**
	 * 在请求成功的状态下获取到服务器返回的数据回调此方法，使用方式字符串
	 * @param responseInfo
	 */
	void onRequestSuccess(String responseInfo);
	
	/**
	 * 在请求成功的状态下获取到服务器返回的数据回调此方法,字节流，图片使用
	 * @param in
	 */
	void onRequestSuccess(InputStream in);
	
	/**
	 * 错误代码和信息返回
	 * @param errorCode
	 * @param errorMsg
	 */
	void onRequestError(int errorCode, String errorMsg);
	
	/**
	 * 请求开始
	 */
	void onRequestStart();
	
	/**
	 * 请求过程中
	 */
	void onRequestLoading();
	
	/**
	 * 请求取消
	 */
	void onCancel();
	
	//定义错误状态码   这些不是http返回的状态，与httpStatus无关
	public static final int HTTPSTATUSERROR = 0;	//错误网络返回状态
	public static final int HTTPRESPONSEERROR = 1;	//返回的数据不正确
	public static final int OUTOFMEMORYERROR = 2;	//Bitmap越界错误
}
