/*
 * Builds registration fields, and each constructor presets visitor and reg_type for one kind of
 * registration. (uname, password) gives visitor "0" and reg_type "1". Adding a verifycode gives
 * "0" and "2". The no-argument form gives visitor "1" and reg_type "0", with empty uname and
 * password. The chained setters can overwrite any field, so changing only visitor or only reg_type
 * can leave the two values out of step with the meanings in the field comments.
 */
package com.telvirio.protocol.param;

public class RegisterParams{

    private String password;
    private String uname;
    private String verifycode;
    //是否为游客注册,1是,0否
    private String visitor;
    //注册类型:0游客注册,1账号注册,2邮箱注册
    private String reg_type;

    public RegisterParams(String uname, String password) {
        this.password = password;
        this.uname = uname;
        this.visitor = "0";
        this.reg_type = "1";
    }

    /**
     * verifycode stays null in the other two constructors unless setVerifycode is called.
     */
    public RegisterParams(String uname,String password,String verifycode) {
        this.password = password;
        this.uname = uname;
        this.verifycode = verifycode;
        this.visitor = "0";
        this.reg_type = "2";
    }

    public RegisterParams() {
        this.password = "";
        this.uname = "";
        this.visitor = "1";
        this.reg_type = "0";
    }

    public RegisterParams setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterParams setReg_type(String reg_type) {
        this.reg_type = reg_type;
        return this;
    }

    public RegisterParams setUname(String uname) {
        this.uname = uname;
        return this;
    }

    public RegisterParams setVerifycode(String verifycode) {
        this.verifycode = verifycode;
        return this;
    }

    public RegisterParams setVisitor(String visitor) {
        this.visitor = visitor;
        return this;
    }
}
