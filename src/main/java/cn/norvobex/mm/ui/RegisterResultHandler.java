/*
 * Acts on the registration outcome codes posted by RegisterSuccessCallback. Code 0 logs the new
 * account in with the name and password from the message bundle, 1 reports that the account
 * already exists, and 2 reports a server error. Other codes are ignored.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import core.chat.socket.SixinServiceUtil;

class RegisterResultHandler extends Handler {
    private final RegisterActivityName activity;

    RegisterResultHandler(RegisterActivityName activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The keys name and pass hold the phone number and password that
                // RegisterSuccessCallback put in the bundle.
                Bundle bundle = msg.getData();
                String date = bundle.getString("name");
                String pass = bundle.getString("pass");
                String pass1 = bundle.getString("pass1");
                // A failed login is printed and shown to the user as a toast.
                try {
                    //注册成功后登陆
                    SixinServiceUtil.getInstance(1).login(date, pass);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "服务器异常，请稍候再试...", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Toast.makeText(activity, "注册账号已存在！", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "服务器异常，请稍候再试...", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
