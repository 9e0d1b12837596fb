/*
 * Base fragment that inflates the layout named by layoutName and runs onViewInit once per created
 * view. mIsInit ties onViewCreated to onDestroyView: onViewCreated runs the init hook only when
 * the flag is clear. onDestroyView clears the flag and dismisses the loading dialog, so a
 * recreated view is set up again. The resource helpers go through getActivity, so they need the
 * fragment attached.
 */
package com.telvirio.baseui.ui.base;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telvirio.baseui.ui.dialog.BKLoadingDialog;

/**
 * 封装通用Fragment，方便使用
 *
 * <pre>
 * 使用时新建一个类，继承 BaseFragment,重写layoutName() ，布局初始化时会调用
 *
 *   （1）然后重写onViewInit(Bundle savedInstanceState, View view)方法(findView、点击事件的监听等)
 *
 * </pre>
 *
 *        模板模式
 *
 */
public abstract class BaseFragment extends Fragment {

  /**
   * fragment是否被初始化过的标志
   */
  protected boolean          mIsInit = false;

  protected View             mView;
  protected Dialog           loadingDialog;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // With a null root the view is not attached here; the framework adds the returned view to the
    // container.
    mView = inflater.inflate( getResId( layoutName(), "layout" ), null );
    return mView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //fragment初始化
    if (!mIsInit) {
      mIsInit = true;
      onViewInit(savedInstanceState, view);
    } else {
      if (view != null) {
        view.requestLayout();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A recreated view is initialised again; the loading dialog goes with the old view.
    mIsInit = false;
    closeLoadingDialog();
  }

  public void showLongToastMsg(String msg) {
    // Posting to the UI thread lets this be called from a background thread; showToastMsg has no
    // such hop.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
      }
    });
  }

  public void showToastMsg(String msg) {
    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
  }


  //显示加载框
  protected void showLoadingDialog ( String msg ) {
    // While a dialog is showing, repeat calls are ignored and its message is not updated.
    if ( loadingDialog != null && loadingDialog.isShowing() ) {
      return;
    }
    loadingDialog = new BKLoadingDialog( getActivity(), msg );
    loadingDialog.show();
  }

  //关闭加载框
  protected void closeLoadingDialog () {
    if ( loadingDialog != null && loadingDialog.isShowing() ) {
      loadingDialog.dismiss();
    }
  }

  protected abstract String layoutName();

  protected abstract void onViewInit(Bundle savedInstanceState, View view);

  protected <T extends View> T findViewById(String idName) {
    return mView.findViewById(getId(idName));
  }

  public int getId(String idName) {
    return getResId(idName, "id");
  }

  public int getResId(String idName, String resourceType) {
    return getActivity().getResources()
        .getIdentifier(idName, resourceType, getActivity().getPackageName());
  }

}
