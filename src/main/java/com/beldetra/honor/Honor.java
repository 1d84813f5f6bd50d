/*
 * Runs the Cocos2d-x game activity and bridges it to the U8 SDK for login, logout, payment, role
 * data and exit. onCreate stores the instance in mActivity and then calls InitSDK, which registers
 * one listener and initializes the SDK with that instance, so the order matters. The public
 * request methods post their SDK calls to the UI thread, while listener callbacks move to the GL
 * thread before reaching Lua or Functions. pay stores a callback id that onPayResult consumes, and
 * onInitResult sets useSDKExit, which the back key handlers read.
 */
package com.beldetra.honor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import studio.dorbeno.honor.Functions;

public class Honor extends Cocos2dxActivity{

	/**
	 * Set in onCreate before InitSDK, which passes it to U8SDK.init; the fallback exit dialog is
	 * also built on it, so it is null until the first onCreate.
	 */
	public static Honor mActivity;
	
	/**
	 * Stays false unless onInitResult gets a non-null result whose isSDKExit returns true; it
	 * chooses between the SDK exit and finish plus System.exit.
	 */
	private boolean useSDKExit = false;
	/**
	 * Holds the id from the latest pay call; reset to 0 once a pay result has been passed on.
	 */
	private int PayCallback = 0;

	// Exit dialog: the positive button closes the activity and kills the process
	private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button acts; the negative button falls to default and the dialog
			// closes on its own.
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				Honor.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			default:
				break;
			}
		}
	};
	
	static {
		// Runs once when the class is first loaded, so the native library is present before any
		// activity code uses it.
		System.loadLibrary("game");
	}
	
	private void InitSDK() {
		U8SDK.getInstance().setSDKListener(new IU8SDKListener() {

			@Override
			public void onAuthResult(final UToken authResult) {
				// A failed auth is only logged; nothing is sent on.
				if(authResult.isSuc()){
					Honor.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Log.d("onAuthResult","onAuthResult suc");
							
							// Built on the GL thread from the token, user id and channel data; a
							// current channel of 12, for example, becomes the string "12" under
							// channelUid.
							JSONObject _json=new JSONObject();
							_json.put("accessToken", authResult.getToken());
							_json.put("uid", authResult.getUserID());
							_json.put("channelUid", String.valueOf(U8SDK.getInstance().getCurrChannel()));
							_json.put("channel", U8SDK.getInstance().getChannelName());
							
							Functions.loginDataCallLua(_json.toJSONString());
						}
					});
				}else{
					Log.d("onAuthResult","onAuthResult filed");
				}
			}

			@Override
			public void onInitResult(InitResult result) {
				// If result is null or isSDKExit throws, useSDKExit keeps its previous value.
				if(result != null){
					try{
						useSDKExit = result.isSDKExit();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onLoginResult(String loginResult) {
				Log.d("onLoginResult",loginResult);
			}

			@Override
			public void onLogout() {
				// Logout, both switch-account callbacks and result code 8 all call the Lua global
				// returnLogout with an empty string and log its return value.
				Honor.this.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Log.d("onAuthResult",String.valueOf(Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("returnLogout", ""))  );
					}
				});

			}

			@Override
			public void onPayResult(PayResult payResult) {
				// Sends "success" with whatever id pay stored, without reading payResult, then
				// clears the id.
				Functions.callbackOnGL(PayCallback,"success");
				PayCallback = 0;
			}
			
			@Override
			public void onResult(int code, String msg) {
				switch(code){
				// SDK result code 8 is treated as a logout
				case 8:
					Honor.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Log.d("onAuthResult",String.valueOf(Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("returnLogout", ""))  );
						}
					});
					break;
				}
				
			}

			@Override
			public void onSwitchAccount() {
				Honor.this.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Log.d("onAuthResult",String.valueOf(Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("returnLogout", ""))  );
					}
				});
			}

			@Override
			public void onSwitchAccount(String data) {

				Honor.this.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Log.d("onAuthResult",String.valueOf(Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("returnLogout", ""))  );
					}
				});
			}
		});
		// Needs mActivity already set, which onCreate guarantees by assigning it first.
		U8SDK.getInstance().init(mActivity);
		U8SDK.getInstance().onCreate();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	private void ShowExitDialog(){
		// Lua is notified on the GL thread, as elsewhere, before either exit path runs.
		Honor.this.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.d("Exit",String.valueOf(Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("beldetraAndroidExit", "")));
			}
		});
		// When the SDK's user plugin supports "exit" it takes over; otherwise a local dialog asks
		// first.
		if(U8User.getInstance().isSupport("exit")){
			U8User.getInstance().exit();
		}else{
			AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();  
			alertDialog.setMessage("确定要退出游戏？");  
			// Both buttons share onClickListener, which tells them apart by the which argument.
			alertDialog.setButton("退出", onClickListener);
	        alertDialog.setButton2("取消", onClickListener);  
	        // Neither the back key nor a tap outside can close it, so only a button does.
	        alertDialog.setCancelable(false);  
	        alertDialog.setCanceledOnTouchOutside(false); 
	        alertDialog.show(); 
		}
	}
	public void Logout() {
		// SDK login and logout run on the UI thread, so these methods can be called from any
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				U8User.getInstance().logout();
			}});
		
	}

	public void SDKLogin() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				U8User.getInstance().login();
			}});
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of a press counts; repeats from a held key are ignored.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				ShowExitDialog();
				// Returning true here, before super, keeps this back press from going on to the
				// superclass dispatch.
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public void lySDKData(String jsonStr) {
		try {
			int dataType = 0;
			String zoneId = "";
			String roleId = "";
			String roleName = "";
			String zoneName = "";
			String roleLevel = "";
			int balance = 0;
			int vip = 0;
			long roleCreateTime = 0;
			long roleLevelTime = 0;
			
			// dataType arrives as a string and is parsed to int; a missing field makes parseInt
			// throw, caught below.
			JSONObject json = JSON.parseObject(jsonStr);
			dataType = Integer.parseInt(json.getString("dataType"));
			zoneId = json.getString("zoneId");
			zoneName = json.getString("zoneName");
			// For dataType 1 only zone fields are read; role fields keep their defaults of empty
			// strings and zeros.
			if (dataType != 1) {
				roleId = json.getString("roleId");
				roleName = json.getString("roleName");
				roleLevel = json.getString("roleLevel");
				balance = Integer.parseInt(json.getString("balance"));
				vip = Integer.parseInt(json.getString("vip"));
				String str = json.getString("createRoleTime");
				// Missing times count as 0, so the absence of createRoleTime gives roleCreateTime
				// 0.
				str = str == null ? "0" : str;
				roleCreateTime = Long.parseLong(str);
				str = json.getString("roleLevelUpTime");
				str = str == null ? "0" :str;
				roleLevelTime = Long.parseLong(str);
			}
			final UserExtraData userExtraData = new UserExtraData();
			userExtraData.setDataType(dataType);
			// zoneId must be numeric; "3" gives server ID 3, while a non-numeric value ends in the
			// catch below.
			userExtraData.setServerID(Integer.parseInt(zoneId));
			userExtraData.setServerName(zoneName);
			userExtraData.setRoleID(roleId);
			userExtraData.setRoleName(roleName);
			userExtraData.setRoleLevel(roleLevel);
			userExtraData.setMoneyNum(balance);
			userExtraData.setRoleCreateTime(roleCreateTime);
			userExtraData.setRoleLevelUpTime(roleLevelTime);
			userExtraData.setVipLevel(vip);
			// Submission runs on the UI thread after all parsing has succeeded.
			Honor.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					U8User.getInstance().submitExtraData(userExtraData);
				}
			});
		} catch (Exception e){
			// Any parse failure lands here and nothing is submitted.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees each lifecycle event before the superclass does; the other overrides below
		// keep the same order.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		U8SDK.getInstance().onBackPressed();
		super.onBackPressed();
		// Runs after super, choosing the SDK exit or a full process exit by useSDKExit.
		if(useSDKExit){
			U8User.getInstance().exit();
		}else{
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		U8SDK.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		InitSDK();

	}

	@Override
	public void onDestroy() {
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same exit choice as onBackPressed, taken whenever back reaches this method.
			if(useSDKExit){
				U8User.getInstance().exit();
			}else{
				finish();
				System.exit(0);
			}
		}
		// Back is reported as handled; other keys, such as volume, go on to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		U8SDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onRestart() {
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		U8SDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		U8SDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		U8SDK.getInstance().onStop();
		super.onStop();
	}

	public void sendToBI(String result, String cities) {
	}

	public void pay(final String jsonStr,int callback) {
		// Stored before the posted runnable runs, so onPayResult can find it later.
		PayCallback = callback;
		runOnUiThread(new Runnable() {
			public void run() {
				
				String uid = "";
				String nickName = "";
				String amount = "";
				String coin = "";
				String serverId = "";
				String notifyUrl = "";
				String productName = "";
				String goodsCount = "";
				String uVip = "";
				String productId = "";
				String ulevel = "";
				String serverName = "";
				String orderId = "";
				try {
					JSONObject json = JSON.parseObject(jsonStr);
					// uid is read as a number and turned into a string, so 1001 becomes "1001" for
					// the role ID.
					uid = String.valueOf(json.getLong("uid").longValue());
					nickName = json.getString("nickName");
					amount = json.getString("amount");
					coin = json.getString("coin");
					serverId = json.getString("serverid");
					json.getString("rechargeId");
					notifyUrl = json.getString("notifyUrl");
					json.getString("iapId");
					json.getString("currencyType");
					json.getString("paymentType");
					productName = json.getString("productName");
					goodsCount = json.getString("goodsCount");
					json.getString("hulaiUid");
					uVip = json.getString("uVip");
					productId = json.getString("productId");
					ulevel = json.getString("ulevel");
					serverName = json.getString("serverName");
					orderId = json.getString("orderId");
				} catch (JSONException e) {
					e.printStackTrace();
					// A JSON error stops here without calling the SDK, but PayCallback keeps the
					// id already stored.
					return;
				}
				PayParams payParams = new PayParams();
	            // Count, coin, price and level fields must hold integer strings for these parses
	            // to succeed.
	            payParams.setBuyNum(Integer.parseInt(goodsCount));
	            payParams.setCoinNum(Integer.parseInt(coin));
	            payParams.setPrice(Integer.parseInt(amount));
	            payParams.setProductId(productId);
	            payParams.setProductName(productName);
	            payParams.setProductDesc(productName);
	            payParams.setRoleId(uid);
	            payParams.setRoleLevel(Integer.parseInt(ulevel));
	            payParams.setRoleName(nickName);
	            payParams.setServerId(serverId);
	            payParams.setServerName(serverName);
	            payParams.setVip(uVip);
	            payParams.setOrderID(orderId);
	            payParams.setPayNotifyUrl(notifyUrl);
	            // Ratio and currency are fixed here rather than read from the JSON.
	            payParams.setRatio(10);
	            payParams.setCurrencyType("CNY");
	            U8Pay.getInstance().pay(payParams);
			}
		});
	}

	
}
