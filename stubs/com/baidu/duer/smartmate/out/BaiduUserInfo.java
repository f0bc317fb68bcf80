// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.out): BaiduUserInfo. The signed-in Baidu user's name, phone and e-mail.
package com.baidu.duer.smartmate.out;

public class BaiduUserInfo {

    private final String userName;
    private final String phone;
    private final String email;

    public BaiduUserInfo(String userName, String phone, String email) {
        this.userName = userName;
        this.phone = phone;
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
