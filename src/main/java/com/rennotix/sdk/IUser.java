/*
 * Declares the account operations a user plugin provides: login and logout, exit, real-name and
 * anti-addiction checks, account center, gift codes, products, ads and extra data.
 */
package com.rennotix.sdk;

//用户操作接口
public interface IUser extends IPlugin{
	int PLUGIN_TYPE = 1;

	// 登录游戏
	void login();
	
	// 切换到登录
	void switchLogin();
	
	// 退出游戏
	void exit();
	
	// 登出
	void logout();

	// 实名制注册
	void realNameRegister();
	
	// 自定义登录
	void loginCustom(String key);

	// 查询防沉迷
	void queryAntiAddiction();
	
	// 设置用户中心
	void setupWithParams(String params);
	// 显示游戏中心或类似界面
	void showAccountCenter();
	
	// 兑换码
	void postGiftCode(String code);
	//查询商品信息
	void queryProducts();
	
	void PerformAction(int id);

	//显示广告
	void ShowAD(String adName);
	/**
	 * Overload that also takes extra data and a callback that accepts an int result.
	 */
	void PerformAction(int actionId,String moreData,PerformActionCallback callback);

	// 提交额外数据
	void submitExtraData(UserExtraData userExtraData);

	void DeleteAccount();
	void CustomerService();

	String getGameSubKey();

}
