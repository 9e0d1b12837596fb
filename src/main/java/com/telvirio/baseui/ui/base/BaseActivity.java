/*
 * Base activity that runs a fixed setup order and resolves resources by name. onCreate calls
 * beforeContentView, then inflates the layout named by layoutName, then initView and initData. The
 * name helpers look identifiers up in the app's own package through getIdentifier. One loading
 * dialog is kept in loadingDialog for the show and close helpers.
 */
package com.telvirio.baseui.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telvirio.baseui.ui.dialog.BKLoadingDialog;

public abstract class BaseActivity extends Activity {

    protected Dialog            loadingDialog;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Runs before setContentView so subclasses can request window features, which must precede
        // setting the content.
        beforeContentView();
        setContentView( getResId( layoutName(), "layout" ) );
        initView();
        initData();
    }



    //显示加载框
    protected void showLoadingDialog ( String msg ) {
        // A call made while the dialog is up is ignored, so its message stays unchanged; a
        // dismissed dialog is replaced by a new one.
        if ( loadingDialog != null && loadingDialog.isShowing() ) {
            return;
        }
        loadingDialog = new BKLoadingDialog( BaseActivity.this, msg );
        loadingDialog.show();
    }

    //关闭加载框
    protected void closeLoadingDialog () {
        if ( loadingDialog != null && loadingDialog.isShowing() ) {
            loadingDialog.dismiss();
        }
    }

    public void showToastMsg ( String msg ) {
        Toast.makeText( BaseActivity.this, msg, Toast.LENGTH_SHORT ).show();
    }

    // 包含子类实现，界面和数据的初始化
    protected abstract void beforeContentView ();

    protected abstract String layoutName ();

    protected abstract void initView ();

    protected abstract void initData ();

    public int getId ( String idName ) {
        // getIdentifier yields 0 when no resource of that name and type exists in the package.
        return getResources().getIdentifier( idName, "id", getPackageName() );
    }

    public int getResId ( String idName , String resourceType) {
        return getResources().getIdentifier( idName, resourceType, getPackageName() );
    }

    public String getString ( String strName ) {
        return getResources().getString( getResId( strName, "string" ) );
    }

    /**
     * A wrong T fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T findViewById ( String idName ) {
        return findViewById( getResId( idName, "id" ) );
    }

}
